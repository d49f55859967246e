// Stand-in for Minecraft's ArmorItem: only what savev calls; not the real class.
package net.minecraft.world.item;

public class ArmorItem extends Item {
	protected final Type f_265916_;
	protected final ArmorMaterial f_40377_;

	public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
		super(properties.m_41503_(material.m_266425_(type)));
		this.f_40377_ = material;
		this.f_265916_ = type;
	}

	public enum Type {
		HELMET("helmet"), CHESTPLATE("chestplate"), LEGGINGS("leggings"), BOOTS("boots");

		private final String name;

		Type(String name) {
			this.name = name;
		}

	}
}
