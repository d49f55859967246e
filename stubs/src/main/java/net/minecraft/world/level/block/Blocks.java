// Stand-in for Minecraft's Blocks: only what savev calls; not the real class.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block f_50016_ = Block.register("minecraft:air", new Block());
	public static final Block f_50069_ = Block.register("minecraft:stone", new Block());
	public static final Block f_50122_ = Block.register("minecraft:granite", new Block());
	public static final Block f_50228_ = Block.register("minecraft:diorite", new Block());
	public static final Block f_50334_ = Block.register("minecraft:andesite", new Block());
	public static final Block f_50652_ = Block.register("minecraft:cobblestone", new Block());
	public static final Block f_152550_ = Block.register("minecraft:deepslate", new Block());
	public static final Block f_152551_ = Block.register("minecraft:cobbled_deepslate", new Block());
	public static final Block f_152555_ = Block.register("minecraft:polished_deepslate", new Block());
	public static final Block f_152589_ = Block.register("minecraft:deepslate_bricks", new Block());
	public static final Block f_152496_ = Block.register("minecraft:tuff", new Block());
	public static final Block f_50730_ = Block.register("minecraft:blackstone", new Block());
	public static final Block f_50259_ = Block.register("minecraft:end_stone", new Block());
	public static final Block f_50222_ = Block.register("minecraft:stone_bricks", new Block());
	public static final Block f_50223_ = Block.register("minecraft:mossy_stone_bricks", new Block());
	/**
	 * These are plain Block instances, unlike the real infested blocks, which are InfestedBlock
	 * and hide a silverfish.
	 */
	public static final Block f_50226_ = Block.register("minecraft:infested_stone", new Block());
	public static final Block f_50227_ = Block.register("minecraft:infested_cobblestone", new Block());
	public static final Block f_50176_ = Block.register("minecraft:infested_stone_bricks", new Block());
	public static final Block f_152596_ = Block.register("minecraft:infested_deepslate", new Block());
}
