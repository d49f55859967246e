/*
 * Handles server-side right-clicks with an item whose display name or description id contains
 * "sword". When the player's active technique id equals 100 and the item is off cooldown, it seeds
 * counters and flags in the player's persistent data, runs DismantleProcedure at once and then on
 * each of the next 12 ticks, and puts the item on a 200-tick cooldown. The event is cancelled
 * whenever the item is on cooldown or the sequence starts, so the item's normal use does not run;
 * otherwise the event passes through untouched.
 */
package net.mcreator.savev.procedures;

import java.util.Locale;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.DismantleProcedure;
import net.mcreator.savev.SavevMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ShrineBloodArtSwordRightclickedProcedure {
    private static final int SHRINE_BLOOD_ART_TECHNIQUE = 100;
    private static final int SWORD_SLASH_COOLDOWN_TICKS = 200;
    private static final int DISMANTLE_SEQUENCE_TICKS = 12;

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Client-side events are ignored, so persistent data and cooldowns only change on the
        // server.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!isActiveShrineBloodArt(player)) {
            return;
        }

        ItemStack itemStack = event.getItemStack();
        if (!isSwordNamedItem(itemStack)) {
            return;
        }

        // A click during the cooldown is still cancelled, which blocks the item's normal use
        // without starting another sequence.
        if (player.m_36335_().m_41519_(itemStack.m_41720_())) {
            event.setCanceled(true);
            return;
        }

        startSpecialDismantle(player);
        player.m_36335_().m_41524_(itemStack.m_41720_(), SWORD_SLASH_COOLDOWN_TICKS);
        event.setCanceled(true);
    }

    private static void startSpecialDismantle(ServerPlayer player) {
        // The stored state is reset before the first DismantleProcedure call, so each sequence
        // starts from the same values.
        player.getPersistentData().m_128347_("cnt1", 0);
        player.getPersistentData().m_128347_("cnt6", 5);
        player.getPersistentData().m_128347_("cnt7", 1);
        player.getPersistentData().m_128347_("cnt8", 0);
        player.getPersistentData().m_128379_("PRESS_Z", true);
        player.getPersistentData().m_128379_("flag_dismantle", false);

        DismantleProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);

        // Repeat the dismantle once per tick while the player is still alive and present
        for (int tick = 1; tick <= DISMANTLE_SEQUENCE_TICKS; tick++) {
            // Each task's delay equals its loop index, so calls land on ticks 1 to 12, making 13
            // calls in all; the position is read again at each call.
            SavevMod.queueServerWork(tick, () -> {
                if (player.m_213877_() || !player.m_6084_())
                    return;
                DismantleProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
            });
        }
    }

    private static boolean isActiveShrineBloodArt(ServerPlayer player) {
        // A missing capability falls back to a fresh PlayerVariables object, whose default values
        // then decide the result.
        JujutsucraftModVariables.PlayerVariables playerVariables =
                player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .orElse(new JujutsucraftModVariables.PlayerVariables());

        // For example, with SecondTechnique true and PlayerCurseTechnique2 at 100.0, the cast
        // gives 100 and the check passes; the cast drops any fractional part.
        int activeTechnique =
                playerVariables.SecondTechnique ? (int) playerVariables.PlayerCurseTechnique2 : (int) playerVariables.PlayerCurseTechnique;
        return activeTechnique == SHRINE_BLOOD_ART_TECHNIQUE;
    }

    private static boolean isSwordNamedItem(ItemStack itemStack) {
        if (itemStack.m_41619_())
            return false;

        // Locale.ROOT lower-casing lets "Iron Sword" match; the description id is checked only
        // when the display name does not match.
        String itemName = itemStack.m_41786_().getString().toLowerCase(Locale.ROOT);
        if (itemName.contains("sword"))
            return true;

        return itemStack.m_41778_().toLowerCase(Locale.ROOT).contains("sword");
    }
}
