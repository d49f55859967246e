// Stand-in for Minecraft's Items: only what savev calls; not the real class.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item f_41852_ = Item.register("minecraft:air", new Item(new Item.Properties()));
	public static final Item f_41905_ = Item.register("minecraft:stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
	public static final Item f_42410_ = Item.register("minecraft:apple", new Item(new Item.Properties().m_41489_(food(4, 0.3F))));
	/**
	 * This food has no effects and no always-eat flag, unlike the real enchanted golden apple.
	 */
	public static final Item f_42437_ = Item.register("minecraft:enchanted_golden_apple", new Item(new Item.Properties().m_41497_(Rarity.EPIC).m_41489_(food(4, 1.2F))));
	public static final Item f_42677_ = Item.register("minecraft:golden_carrot", new Item(new Item.Properties().m_41489_(food(6, 1.2F))));
	public static final Item f_42787_ = Item.register("minecraft:honey_bottle", new Item(new Item.Properties().m_41487_(16).m_41489_(food(6, 0.1F))));
	public static final Item f_42406_ = Item.register("minecraft:bread", new Item(new Item.Properties().m_41489_(food(5, 0.6F))));
	/**
	 * This is a plain Item rather than a sword, so it has no attack damage or attack speed.
	 */
	public static final Item f_42388_ = Item.register("minecraft:diamond_sword", new Item(new Item.Properties().m_41503_(1561)));
	public static final Item f_42517_ = Item.register("minecraft:book", new Item(new Item.Properties()));
	public static final Item f_42690_ = Item.register("minecraft:enchanted_book", new Item(new Item.Properties().m_41487_(1)));
	/**
	 * Rarity stays common here, whereas the real totem and enchanted book are uncommon.
	 */
	public static final Item f_42747_ = Item.register("minecraft:totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
	public static final Item f_42534_ = Item.register("minecraft:lapis_lazuli", new Item(new Item.Properties()));
	public static final Item f_42065_ = Item.register("minecraft:beacon", new BlockItem(Block.register("minecraft:beacon", new Block()), new Item.Properties()));
	public static final Item f_42402_ = Item.register("minecraft:feather", new Item(new Item.Properties()));
	public static final Item f_151049_ = Item.register("minecraft:amethyst_shard", new Item(new Item.Properties()));
	public static final Item f_42545_ = Item.register("minecraft:ender_eye", new Item(new Item.Properties()));

	private static FoodProperties food(int nutrition, float saturation) {
		return new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_();
	}
}
