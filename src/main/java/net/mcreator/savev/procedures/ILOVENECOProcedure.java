/*
 * On the server, every fourth player tick, drives an automatic domain-expansion attempt that is
 * tracked in persistent data. While DomainOpen is set, it counts DomainTryTicks and, once per
 * attempt, switches the selection to the domain and starts the cursed technique. It clears the
 * state when the DOMAIN_EXPANSION effect appears or after 30 counted runs. In hard mode with a
 * stunned enemy nearby, the attempt is cleared through HardModeHelperProcedure instead.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ILOVENECOProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // The tick count modulo 4 limits the work to one run in four ticks; 30 counted runs
            // therefore span about 120 ticks.
            if (event.player.f_19797_ % 4 == 0) {
                execute(event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
            }
        }
    }

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;

        // Client-side copies return, so the persistent data only changes on the server.
        if (entity.m_9236_().m_5776_())
            return;

        // Checked on every run, so an attempt cannot continue while a stunned enemy stays in
        // range.
        if (HardModeHelperProcedure.isHardMode(world) && HardModeHelperProcedure.hasNearbyStunnedEnemy(entity)) {
            HardModeHelperProcedure.clearDomainAttempt(entity);
            return;
        }

        boolean trying = entity.getPersistentData().m_128471_("DomainOpen");
        double ticks = entity.getPersistentData().m_128459_("DomainTryTicks");

        if (trying) {
            // Timeout: once the counter reaches 30, the attempt is abandoned and all three keys
            // are reset.
            if (ticks >= 30) {
                entity.getPersistentData().m_128379_("DomainOpen", false);
                entity.getPersistentData().m_128379_("AUTO_DOMAIN_TRIGGERED", false);
                entity.getPersistentData().m_128347_("DomainTryTicks", 0.0);
                return;
            }

            // The counter advances before the trigger, so the first run of an attempt already
            // counts as 1.
            entity.getPersistentData().m_128347_("DomainTryTicks", ticks + 1.0);

            // AUTO_DOMAIN_TRIGGERED ensures the technique is started only once per attempt, even
            // though this block is reached on every run.
            if (!entity.getPersistentData().m_128471_("AUTO_DOMAIN_TRIGGERED")) {
                entity.getPersistentData().m_128379_("AUTO_DOMAIN_TRIGGERED", true);
                entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .ifPresent(variables -> {
                            // The domain selection is set and synced before PRESS_Z and the start
                            // call that follow it.
                            variables.PlayerSelectCurseTechnique = HardModeHelperProcedure.DOMAIN_SELECTION;
                            variables.syncPlayerVariables(entity);
                        });
                entity.getPersistentData().m_128379_("PRESS_Z", true);
                net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure.execute(world, x, y, z, entity);
            }

            // Once the domain effect is present, the attempt has done its job and the state is
            // reset early.
            if (entity instanceof LivingEntity living
                    && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
                entity.getPersistentData().m_128379_("DomainOpen", false);
                entity.getPersistentData().m_128379_("AUTO_DOMAIN_TRIGGERED", false);
                entity.getPersistentData().m_128347_("DomainTryTicks", 0.0);
            }
        } else {
            // With no attempt open, both the trigger flag and the counter are kept at zero, so the
            // next attempt starts fresh.
            entity.getPersistentData().m_128379_("AUTO_DOMAIN_TRIGGERED", false);
            entity.getPersistentData().m_128347_("DomainTryTicks", 0.0);
        }
    }
}
