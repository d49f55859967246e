// Stand-in for Minecraft's Block: only what savev calls; not the real class.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
	private final BlockState defaultState = new BlockState(this);

	public Block() {
	}

	// host: register a block under an id like "minecraft:stone"
	public static <B extends Block> B register(String id, B block) {
		ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
		return block;
	}

	// host: the block with that id ("stone" means "minecraft:stone"), or null
	public static Block byId(String id) {
		Items.f_41852_.getClass(); // make sure the vanilla blocks (and block items) are registered
		Blocks.f_50016_.getClass();
		return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id.contains(":") ? id : "minecraft:" + id));
	}

	// host: this block's id, or null when unregistered
	public String id() {
		ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
		return key == null ? null : key.toString();
	}

	public final BlockState m_49966_() {
		return defaultState;
	}

	@Override
	public Item m_5456_() {
		Item item = Item.m_41439_(this);
		return item != null ? item : Items.f_41852_;
	}

	public String m_7705_() {
		String id = id();
		return id == null ? "block.unregistered" : "block." + id.replace(':', '.');
	}

	@Override
	public String toString() {
		return "Block{" + id() + "}";
	}
}
