/*
 * Defines a harmful mob effect whose single override returns true for any duration and amplifier
 * it is given.
 */
package net.mcreator.savev.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class COOLDOWNMobEffect extends MobEffect {
    public COOLDOWNMobEffect() {
        super(MobEffectCategory.HARMFUL, -1);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true; // Tick the effect every tick
    }
}
