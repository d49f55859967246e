// Stand-in for Minecraft's MobEffect: only what savev calls; not the real class.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
	private final MobEffectCategory category;
	private final int color;
	private String descriptionId;

	protected MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	// isDurationEffectTick: whether applyEffectTick runs this tick
	public boolean m_6584_(int duration, int amplifier) {
		return false;
	}

	// applyEffectTick
	public void m_6742_(LivingEntity entity, int amplifier) {
	}

	public String m_19481_() {
		if (descriptionId == null) {
			var key = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this);
			descriptionId = key == null ? "effect.unknown" : "effect." + key.m_135827_() + "." + key.m_135815_();
		}
		return descriptionId;
	}

	public Component m_19482_() {
		return Component.m_237115_(m_19481_());
	}
}
