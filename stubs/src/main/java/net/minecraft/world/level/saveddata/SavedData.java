// Stand-in for Minecraft's SavedData: a level's saved data; not the real class.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
	// save
	public abstract CompoundTag m_7176_(CompoundTag tag);

	// setDirty: this host writes no world to disk, so nothing waits to be saved
	public void m_77762_() {
	}
}
