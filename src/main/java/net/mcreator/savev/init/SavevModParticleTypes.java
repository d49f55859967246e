/*
 * Declares the particle type registry for savev with one simple particle, shieldt. The false
 * argument is the overrideLimiter flag, so the client's normal particle limit applies to it.
 */
package net.mcreator.savev.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SavevModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "savev");
	public static final RegistryObject<SimpleParticleType> SHIELDT = REGISTRY.register("shieldt", () -> new SimpleParticleType(false));
}
