/*
 * Registers two entity types under the savev namespace through a DeferredRegister and, on the mod
 * event bus, supplies the attribute set for SAVELLESS. Each RegistryObject is filled only when the
 * deferred register fires. SAVELLESS.get() works in registerAttributes because Forge posts
 * EntityAttributeCreationEvent after registration.
 */
package net.mcreator.savev.init;

import net.mcreator.savev.entity.SavellessEntity;
import net.mcreator.savev.entity.SlashEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SavevModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "savev");
	/**
	 * REGISTRY must stay declared above these fields: static fields initialize in order, and
	 * register uses REGISTRY.
	 */
	public static final RegistryObject<EntityType<SlashEntity>> SLASH = register("slash", EntityType.Builder.<SlashEntity>m_20704_(SlashEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<SavellessEntity>> SAVELLESS = register("savelless", EntityType.Builder.<SavellessEntity>m_20704_(SavellessEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f));

	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// The builder is only built inside the supplier, so m_20712_ with the registry name runs
		// when the register fires, not when this class loads; the cast to EntityType<T> is
		// unchecked.
		return REGISTRY.register(registryname, () -> (EntityType<T>) entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Takes its values from SavellessEntity.createAttributes, so changing that builder changes
		// what every Savelless spawned afterwards gets.
		event.put(SAVELLESS.get(), SavellessEntity.createAttributes().m_22265_());
	}
}
