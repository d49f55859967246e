/*
 * Holds the mod's mob-effect DeferredRegister for the savev namespace with a single entry,
 * cooldown. Its supplier builds a COOLDOWNMobEffect only when the register fires.
 */
package net.mcreator.savev.init;

import net.mcreator.savev.potion.COOLDOWNMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SavevModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "savev");
	public static final RegistryObject<MobEffect> COOLDOWN = REGISTRY.register("cooldown", () -> new COOLDOWNMobEffect());
}
