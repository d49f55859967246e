package net.mcreator.savev.procedures;

import net.mcreator.savev.client.gui.SkillTreeScreen;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SkillTreeOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// The screen can only open on the client, so server calls stop here.
		if (!world.m_5776_())
			return;

		// Check if player has 100+ kill points or already has the skill tree unlocked
		double killPoints = (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).KillPoints;
		boolean hasSkillTree = (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).SkillTreeUnlocked;

		// Check locked state (100+ kill points OR unlocked flag)
		if (!hasSkillTree && !(killPoints >= 100)) {
			// Show lock message with points remaining
			int pointsNeeded = 100;
			int currentPoints = (int) Math.floor(killPoints);
			// Example: 37.9 points floors to 37, leaving 63.
			int pointsRemaining = Math.max(0, pointsNeeded - currentPoints);
			if (entity instanceof Player _player)
				_player.m_5661_(Component.m_237110_("message.savev.skill_tree_locked", pointsRemaining, currentPoints), true);
			return;
		}

		// Open skill tree screen (client-side only)
		openSkillTree();
	}

	/**
	 * This method does not exist on a dedicated server, so it must only be reached after the
	 * client check above.
	 */
	@OnlyIn(Dist.CLIENT)
	private static void openSkillTree() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc != null) {
			mc.m_91152_(new SkillTreeScreen());
		}
	}
}
