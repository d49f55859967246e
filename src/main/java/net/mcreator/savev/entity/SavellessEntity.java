/*
 * A PathfinderMob whose interaction override runs the superclass handling and then
 * SavellessRightClickedOnEntityProcedure with this entity and the player. Its attribute builder,
 * put in place by SavevModEntities, sets two attribute values on top of Mob.m_21552_().
 */
package net.mcreator.savev.entity;

import net.mcreator.savev.procedures.SavellessRightClickedOnEntityProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SavellessEntity extends PathfinderMob {
	public SavellessEntity(EntityType<SavellessEntity> type, Level world) {
		super(type, world);
		m_21530_();
	}

	@Override
	public InteractionResult m_6071_(Player sourceentity, InteractionHand hand) {
		// The result is fixed before anything else runs and depends only on m_5776_ of this
		// entity's level, so neither the superclass result nor the procedure can change what is
		// returned.
		InteractionResult retval = InteractionResult.m_19078_(this.m_9236_().m_5776_());
		super.m_6071_(sourceentity, hand);
		SavellessRightClickedOnEntityProcedure.execute(this, sourceentity);
		return retval;
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		return builder;
	}
}
