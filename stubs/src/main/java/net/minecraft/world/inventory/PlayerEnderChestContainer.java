// Stand-in for Minecraft's PlayerEnderChestContainer: only what savev calls; not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class PlayerEnderChestContainer extends SimpleContainer {
	public PlayerEnderChestContainer() {
		super(27);
	}
}
