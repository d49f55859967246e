// Stand-in for JujutsuCraft's entity registry: mobs savev names by id (Rika, jujutsucraft:rika_2; Gojo, jujutsucraft:gojo_satoru, a body-sample preset); not the real class.
package net.mcreator.jujutsucraft.init;

import net.mcreator.jujutsucraft.entity.GojoSatoruEntity;
import net.mcreator.jujutsucraft.entity.Rika2Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JujutsucraftModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jujutsucraft");
	public static final RegistryObject<EntityType<Rika2Entity>> RIKA_2 = REGISTRY.register("rika_2", () -> EntityType.Builder.<Rika2Entity>m_20704_(Rika2Entity::new, MobCategory.MONSTER).m_20699_(1.4F, 3.0F).m_20712_("rika_2"));
	public static final RegistryObject<EntityType<GojoSatoruEntity>> GOJO_SATORU = REGISTRY.register("gojo_satoru", () -> EntityType.Builder.<GojoSatoruEntity>m_20704_(GojoSatoruEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("gojo_satoru"));
}
