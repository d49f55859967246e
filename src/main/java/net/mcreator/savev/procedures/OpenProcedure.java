/*
 * Handles a skill key by branching on sneaking and on the Binded_SKill value in this mod's
 * capability. Sneaking opens the Test menu unless the bound skill is 3. Otherwise, skill 1 charges
 * the cnt6 output counter and skill 2 toggles UsingAT. The output cap comes from the MAX_OUTPUT
 * game rule plus ExtraMaximimOutput, and each step comes from OUTPUT_SPEED plus ExtraOutput.
 * Charging costs twice the selected technique's cost in jujutsucraft curse power, unless physical
 * charging is free.
 */
package net.mcreator.savev.procedures;

import io.netty.buffer.Unpooled;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.init.SavevModGameRules;
import net.mcreator.savev.init.SavevModMobEffects;
import net.mcreator.savev.network.SavevModVariables;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.mcreator.savev.world.inventory.TestMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.NetworkHooks;

public class OpenProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// The two listed names only get the normal behaviour while sprinting; otherwise their BFchance is reset
		if ((entity.m_20142_() && ((entity.m_5446_().getString()).equals("OwnerOne") || (entity.m_5446_().getString()).equals("OwnerTwo")))
				|| (!(entity.m_5446_().getString()).equals("OwnerOne") && !(entity.m_5446_().getString()).equals("OwnerTwo"))) {
			// Sneaking only opens the menu and never charges or toggles a skill.
			if (entity.m_6144_()) {
				if ((entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).Binded_SKill != 3) {
					// Any open container is closed first, so the new screen replaces it.
					if (entity instanceof Player _player)
						_player.m_6915_();
					if (entity instanceof ServerPlayer _ent) {
						// The same block position is written into the buffer TestMenu reads and is
						// also passed to openScreen, so the server and client menus build from one
						// position.
						BlockPos _bpos = BlockPos.m_274561_(x, y, z);
						NetworkHooks.openScreen(_ent, new MenuProvider() {
							@Override
							public Component m_5446_() {
								return Component.m_237113_("Test");
							}

							@Override
							public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
								return new TestMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_bpos));
							}
						}, _bpos);
					}
				}
			} else {
				if ((entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).Binded_SKill == 1) {
					// Charging needs cnt6 to be strictly below the cap, and the step can overshoot
					// it. With MAX_OUTPUT 10 and ExtraMaximimOutput 5 the cap is 15, so a cnt6 of
					// 14 still charges, and a step of 3 takes it to 17.
					if (entity.getPersistentData().m_128459_("cnt6") < world.m_6106_().m_5470_().m_46215_(SavevModGameRules.MAX_OUTPUT)
							+ (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).ExtraMaximimOutput) {
						// Charging is free only if PhysicalAttack is on and the skill-tree unlock
						// is present.
						boolean charge_free = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables()).PhysicalAttack
								&& SkillTreeUpgradeManager.isPhysicalChargeFreeUnlocked(entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()));
						// Without that, curse power must be at least twice the cost, for example
						// 100 or more for a cost of 50.
						if (charge_free || (entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCursePower >= (entity
								.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerSelectCurseTechniqueCost * 2) {
							// cnt6 grows by OUTPUT_SPEED plus ExtraOutput each press, for example
							// 2 + 1 = 3.
							entity.getPersistentData().m_128347_("cnt6", (entity.getPersistentData().m_128459_("cnt6")
									+ world.m_6106_().m_5470_().m_46215_(SavevModGameRules.OUTPUT_SPEED)
									+ (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).ExtraOutput));
							// The new cnt6 value is shown to the player as a bare number.
							if ((entity instanceof Player _player && !_player.m_9236_().m_5776_()))
								_player.m_5661_(Component.m_237113_("" + entity.getPersistentData().m_128459_("cnt6")), false);
							// The deduction uses the power read before the write, so 120 power
							// with a cost of 50 leaves 20.
							if (!charge_free) {
								{
									double _setval = (entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCursePower
											- (entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerSelectCurseTechniqueCost * 2;
									// If the capability is absent, nothing is written; otherwise
									// the new value is synced to the client.
									entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.PlayerCursePower = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							}
						}
					}
				} else {
					if ((entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).Binded_SKill == 2) {
						// A false UsingAT turns on only while no COOLDOWN effect is active; a true
						// UsingAT turns off whatever the cooldown.
						if ((entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).UsingAT == false) {
							// A non-living entity counts as having no cooldown.
							if (!(entity instanceof LivingEntity ? (((LivingEntity) entity).m_21023_((SavevModMobEffects.COOLDOWN.get()))) : false)) {
								{
									boolean _setval = true;
									entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
										capability.UsingAT = _setval;
										capability.syncPlayerVariables(entity);
									});
								}
							}
						} else {
							{
								boolean _setval = false;
								entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
									capability.UsingAT = _setval;
									capability.syncPlayerVariables(entity);
								});
							}
						}
					}
				}
			}
		} else {
			{
				// BFchance is set to a small positive value, not to zero.
				double _setval = 0.00001;
				entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.BFchance = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
