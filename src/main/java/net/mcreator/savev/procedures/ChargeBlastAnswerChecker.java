/*
 * Runs while a player's persistent data has charge_blast_marked set: their chat messages are
 * checked as answers and a per-tick countdown runs. Even question values need one name; odd values
 * check five names and apply effects, or death, for each one left out. A handled answer or an
 * expired timer clears the mark. Neither handler sets the mark; both only read and clear it.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ChargeBlastAnswerChecker {

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        Player player = event.getPlayer();
        CompoundTag persistentData = player.getPersistentData();

        if (persistentData.m_128471_("charge_blast_marked")) {
            String message = event.getMessage().getString().toLowerCase();
            double question = persistentData.m_128459_("charge_blast_question");
            boolean answered = false;

            // A missing question key reads as 0, which counts as even.
            if (question % 2 == 0) {
                if (message.contains("yuji itadori")) {
                    player.m_5661_(Component.m_237113_("§aCorrect! You survived the Charge Blast."), false);
                    answered = true;
                } else {
                    // A wrong answer leaves answered false, so the mark and timer stay and the
                    // player can try again before time runs out.
                    player.m_5661_(Component.m_237113_("§cWrong Answer!"), false);
                }
            } else {
                boolean hasYuta = message.contains("yuta");
                boolean hasKenjaku = message.contains("kenjaku");
                boolean hasSukuna = message.contains("sukuna");
                boolean hasGojo = message.contains("gojo");
                boolean hasKashimo = message.contains("kashimo");

                // The odd question is always settled by one message, whatever it says, so the mark
                // is cleared after it.
                answered = true;

                // Each check is separate: a message missing only "yuta" gets the cooldown alone,
                // while one missing "kenjaku" and "gojo" gets Unstable and death.
                if (!hasYuta) {
                    player.m_7292_(new MobEffectInstance(
                            JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 600, 0, false, false));
                    player.m_5661_(Component.m_237113_("§cForgot Yuta! Cooldown Applied."), false);
                }
                if (!hasKenjaku) {
                    player.m_7292_(new MobEffectInstance(
                            JujutsucraftModMobEffects.UNSTABLE.get(), 600, 0, false, false));
                    player.m_5661_(Component.m_237113_("§cForgot Kenjaku! Unstable Applied."), false);
                }
                if (!(hasSukuna && hasGojo && hasKashimo)) {
                    player.m_6074_();
                    player.m_5661_(Component.m_237113_("§4Forgot Sukuna, Gojo, or Kashimo! YOU DIED."), false);
                }
                if (hasYuta && hasKenjaku && hasSukuna && hasGojo && hasKashimo) {
                    player.m_5661_(Component.m_237113_("§aCorrect! You survived the Charge Blast."), false);
                }
            }

            if (answered) {
                persistentData.m_128379_("charge_blast_marked", false);
                // Setting the timer to 0 also stops the tick handler's countdown.
                persistentData.m_128405_("charge_blast_timer", 0);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Restricting to the END phase gives one decrement per tick, since the event fires for
        // both phases.
        if (event.phase == TickEvent.Phase.END) {
            Player player = event.player;
            CompoundTag persistentData = player.getPersistentData();

            if (persistentData.m_128471_("charge_blast_marked")) {
                // A missing timer reads as 0, so no countdown runs and the mark stays until an
                // answer arrives.
                int timer = persistentData.m_128451_("charge_blast_timer");
                if (timer > 0) {
                    timer--;
                    persistentData.m_128405_("charge_blast_timer", timer);

                    // With a start of 200, messages print at 180 ("9s") down to 20 ("1s").
                    if (timer % 20 == 0 && timer > 0) {
                        int seconds = timer / 20;
                        player.m_5661_(Component.m_237113_("§cTime remaining to answer: " + seconds + "s"), false);
                    }

                    // This branch fires only once: it clears the mark, so the countdown stops from
                    // the next tick on.
                    if (timer <= 0) {
                        player.m_7292_(new MobEffectInstance(
                                JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 600, 0, false, false));
                        player.m_5661_(Component.m_237113_("§4Time's Up! You failed to answer. Cooldown applied."), false);
                        persistentData.m_128379_("charge_blast_marked", false);
                    }
                }
            }
        }
    }
}
