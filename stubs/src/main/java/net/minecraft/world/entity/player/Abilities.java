// Stand-in for Minecraft's player Abilities: only what savev calls; not the real class.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean f_35934_; // invulnerable
	public boolean f_35935_; // flying
	public boolean f_35936_; // mayfly
	public boolean f_35937_; // instabuild (creative)
	public boolean f_35938_ = true; // mayBuild
}
