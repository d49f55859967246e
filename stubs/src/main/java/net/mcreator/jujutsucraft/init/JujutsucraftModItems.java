// Stand-in for JujutsuCraft's item registry: the items savev uses, as plain Items; not the real class.
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "jujutsucraft");
	public static final RegistryObject<Item> SUKUNA_FINGER = REGISTRY.register("sukuna_finger", () -> new Item(new Item.Properties()));
	public static final RegistryObject<Item> DEATH_PAINTING = REGISTRY.register("death_painting", () -> new Item(new Item.Properties()));
}
