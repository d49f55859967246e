// Stand-in for JujutsuCraft's ball model (Pure Love cannon): poses and draws nothing; not the real class.
package net.mcreator.jujutsucraft.client.model;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public class Modelball<T extends Entity> extends EntityModel<T> {
}
