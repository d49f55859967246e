/*
 * On a key press, a server player who has completed the savev:automatization advancement gets
 * DomainOpen set to true in their persistent data, plus a short ZONE effect. Any other player who
 * presses it only gets a refusal message.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class OpenDomainOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// The advancement is looked up by id through the server's advancement list, and its
		// progress must be complete.
		if (entity instanceof ServerPlayer _player && _player.m_9236_() instanceof ServerLevel
				&& _player.m_8960_().m_135996_(_player.f_8924_.m_129889_().m_136041_(new ResourceLocation("savev:automatization"))).m_8193_()) {
			entity.getPersistentData().m_128379_("DomainOpen", true);
			if (entity instanceof LivingEntity _entGetArmor) {
				if (!_entGetArmor.m_9236_().m_5776_())
					_entGetArmor.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.ZONE.get(), 20, 0, false, false));
			}
		} else {
			// Players who fail the check keep whatever DomainOpen value they already had.
			if ((entity instanceof Player _player && !_player.m_9236_().m_5776_()))
				_player.m_5661_(Component.m_237113_("Can't use it now."), false);
		}
	}
}
