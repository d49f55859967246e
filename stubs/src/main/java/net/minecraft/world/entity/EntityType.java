// Stand-in for Minecraft's EntityType: a factory and a size; not the real class.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
	public static final EntityType<Chicken> f_20555_ = vanilla("chicken", Chicken::new, 0.4F, 0.7F);
	public static final EntityType<ItemEntity> f_20461_ = vanilla("item", ItemEntity::new, 0.25F, 0.25F);
	public static final EntityType<ItemFrame> f_20462_ = vanilla("item_frame", ItemFrame::new, 0.5F, 0.5F);
	public static final EntityType<Player> f_20532_ = vanilla("player", null, 0.6F, 1.8F);

	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width = 0.6F, height = 1.8F;

		private Builder(EntityFactory<T> factory) {
			this.factory = factory;
		}

		// of
		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
			// The category is ignored here, while the real builder keeps it for the type.
			return new Builder<>(factory);
		}

		// sized
		public Builder<T> m_20699_(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		// build (the id is given again when it is registered)
		public EntityType<T> m_20712_(String id) {
			// The id is ignored here, while the game uses it to look up the type's data fixer.
			return new EntityType<>(factory, width, height);
		}
	}

	private final EntityFactory<T> factory;
	private final float width, height;
	private String descriptionId;

	/** Host-internal (the real one goes through EntityType.Builder): factory may be null for types made otherwise. */
	public EntityType(EntityFactory<T> factory, float width, float height) {
		this.factory = factory;
		this.width = width;
		this.height = height;
	}

	// the vanilla types are in Forge's registry under minecraft:<name>
	private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height) {
		EntityType<T> type = new EntityType<>(factory, width, height);
		ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
		return type;
	}

	// create
	public T m_20615_(Level level) {
		return factory == null ? null : factory.m_20721_(this, level);
	}

	public String m_20675_() {
		if (descriptionId == null) {
			ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
			descriptionId = key == null ? "entity.unknown" : "entity." + key.m_135827_() + "." + key.m_135815_();
		}
		return descriptionId;
	}

	public Component m_20676_() {
		return Component.m_237115_(m_20675_());
	}

	public float m_20678_() {
		return width;
	}

	public float m_20679_() {
		return height;
	}
}
