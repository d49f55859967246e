/*
 * Declares the mod's item DeferredRegister in the savev namespace, with one RegistryObject per
 * item. Each supplier constructs its item only when the register fires. REGISTRY has to be
 * registered on the mod event bus for any of these entries to exist.
 */
package net.mcreator.savev.init;

import net.mcreator.savev.item.EnderScissorsItem;
import net.mcreator.savev.item.EngineItem;
import net.mcreator.savev.item.MaidItem;
import net.mcreator.savev.item.ScrollItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SavevModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "savev");
	public static final RegistryObject<Item> ENDER_SCISSORS = REGISTRY.register("ender_scissors", () -> new EnderScissorsItem());
	public static final RegistryObject<Item> ENGINE = REGISTRY.register("engine", () -> new EngineItem());
	public static final RegistryObject<Item> MAID_CHESTPLATE = REGISTRY.register("maid_chestplate", () -> new MaidItem.Chestplate());
	public static final RegistryObject<Item> MAID_LEGGINGS = REGISTRY.register("maid_leggings", () -> new MaidItem.Leggings());
	/**
	 * The spawn egg receives the SAVELLESS RegistryObject rather than a resolved entity type, so
	 * it can be built before the entity type is available. The value -1 is passed for both egg
	 * colors.
	 */
	public static final RegistryObject<Item> SAVELLESS_SPAWN_EGG = REGISTRY.register("savelless_spawn_egg",
			() -> new ForgeSpawnEggItem(SavevModEntities.SAVELLESS, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> SCROLL = REGISTRY.register("scroll", () -> new ScrollItem());
}
