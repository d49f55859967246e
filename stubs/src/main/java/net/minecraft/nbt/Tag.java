// Stand-in for Minecraft's Tag (NBT element): only what savev calls; not the real class.
package net.minecraft.nbt;

public interface Tag {
	// copy
	Tag m_6426_();

}
