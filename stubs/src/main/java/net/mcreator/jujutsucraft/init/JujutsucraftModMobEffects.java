// Stand-in for JujutsuCraft's mob effect registry: the effects savev uses, as plain MobEffects; not the real class.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.potion.DeathPaintingBloodMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "jujutsucraft");
	public static final RegistryObject<MobEffect> COOLDOWN_TIME = REGISTRY.register("cooldown_time", () -> effect());
	public static final RegistryObject<MobEffect> COOLDOWN_TIME_COMBAT = REGISTRY.register("cooldown_time_combat", () -> effect());
	public static final RegistryObject<MobEffect> CURSED_TECHNIQUE = REGISTRY.register("cursed_technique", () -> effect());
	public static final RegistryObject<MobEffect> DOMAIN_AMPLIFICATION = REGISTRY.register("domain_amplification", () -> effect());
	public static final RegistryObject<MobEffect> DOMAIN_EXPANSION = REGISTRY.register("domain_expansion", () -> effect());
	public static final RegistryObject<MobEffect> FALLING_BLOSSOM_EMOTION = REGISTRY.register("falling_blossom_emotion", () -> effect());
	public static final RegistryObject<MobEffect> MYTHICAL_BEAST_AMBER_EFFECT = REGISTRY.register("mythical_beast_amber_effect", () -> effect());
	public static final RegistryObject<MobEffect> NEUTRALIZATION = REGISTRY.register("neutralization", () -> effect());
	public static final RegistryObject<MobEffect> REVERSE_CURSED_TECHNIQUE = REGISTRY.register("reverse_cursed_technique", () -> effect());
	public static final RegistryObject<MobEffect> SIMPLE_DOMAIN = REGISTRY.register("simple_domain", () -> effect());
	public static final RegistryObject<MobEffect> SIX_EYES = REGISTRY.register("six_eyes", () -> effect());
	public static final RegistryObject<MobEffect> STUN = REGISTRY.register("stun", () -> effect());
	public static final RegistryObject<MobEffect> SUKUNA_EFFECT = REGISTRY.register("sukuna_effect", () -> effect());
	public static final RegistryObject<MobEffect> UNSTABLE = REGISTRY.register("unstable", () -> effect());
	public static final RegistryObject<MobEffect> ZONE = REGISTRY.register("zone", () -> effect());
	public static final RegistryObject<MobEffect> DEATH_PAINTING_BLOOD = REGISTRY.register("death_painting_blood", () -> new DeathPaintingBloodMobEffect());

	private static MobEffect effect() {
		return new MobEffect(MobEffectCategory.NEUTRAL, -1) {
		};
	}
}
