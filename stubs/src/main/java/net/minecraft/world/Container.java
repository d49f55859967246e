// Stand-in for Minecraft's Container: only what savev calls; not the real class.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;

public interface Container {
	default boolean m_6542_(Player player) { // stillValid
		return true;
	}
}
