// Stand-in for Minecraft's LevelData: only what savev calls; not the real class.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public interface LevelData {
	GameRules m_5470_();

	long m_6793_();

}
