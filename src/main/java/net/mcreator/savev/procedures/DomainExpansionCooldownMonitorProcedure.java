/*
 * On every tenth tick count, at the END phase, a player who has the DOMAIN_EXPANSION effect and
 * passes the level and state checks is compared against nearby entities. If any other entity
 * within the search box around them also has that effect, the player gets COOLDOWN_TIME. An
 * existing cooldown keeps its amplifier value and the longer of its remaining time and 20 ticks.
 */
package net.mcreator.savev.procedures;

import java.util.List;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Automatically applies Jujutsucraft's cooldown effect whenever a player has an active
 * domain while another living entity within range also has an active domain.
 */
@Mod.EventBusSubscriber
public class DomainExpansionCooldownMonitorProcedure {

    private static final int PLAYER_COOLDOWN_TICKS = 20;
    private static final int DOMAIN_PROXIMITY_RANGE = 32;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        // Example: counts 10 and 20 run the check, while 11 to 19 return here.
        if (event.player.f_19797_ % 10 != 0)
            return;
        Player player = event.player;

        if (player == null || player.m_9236_().m_5776_() || !player.m_6084_())
            return;
        // Player already has domain and we must apply cooldown only when another domain is present
        if (!player.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()))
            return;
        // The filter excludes the player, so their own domain never counts as the other one.
        List<LivingEntity> nearbyDomains = player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(DOMAIN_PROXIMITY_RANGE), other ->
                other != player && other.m_6084_() && other.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
        );

        if (nearbyDomains.isEmpty())
            return;
        MobEffectInstance current = player.m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());

        int amplifier = current != null ? current.m_19564_() : 0;
        // Example: a cooldown with 5 ticks left is reapplied at 20, and one with 100 left stays at
        // 100. No cooldown at all gives 20 ticks with amplifier 0.
        int duration = current != null ? Math.max(current.m_19557_(), PLAYER_COOLDOWN_TICKS) : PLAYER_COOLDOWN_TICKS;

        player.m_7292_(new MobEffectInstance(
                JujutsucraftModMobEffects.COOLDOWN_TIME.get(),
                duration,
                amplifier,
                false,
                false
        ));
    }

}
