// Stand-in for Minecraft's DamageSources: makes the damage sources savev and the host use; not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
	// generic
	public DamageSource m_269264_() {
		return new DamageSource("generic", null, null);
	}

	// genericKill (/kill: ignores invulnerability)
	public DamageSource m_287172_() {
		return new DamageSource("genericKill", null, null);
	}

	// playerAttack
	public DamageSource m_269075_(Player player) {
		return new DamageSource("player", player, player);
	}

}
