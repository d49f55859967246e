/*
 * Lets a player imbue held food with their current curse technique, and makes that technique their
 * second one when the food is eaten on the server. tryImbueHeldFood writes the technique id and a
 * readable label into the stack's NBT. onFoodFinished copies them into the player's persistent
 * data and capability. onTooltip shows the label while the id key is present.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "savev")
public class TechniqueFoodHelperProcedure {
	/**
	 * NBT key for the technique id, stored as a double and read back with a cast to int; its
	 * presence alone marks a stack as imbued.
	 */
	public static final String IMBUED_TECHNIQUE_TAG = "savevImbuedCurseTechnique";
	public static final String IMBUED_TECHNIQUE_LABEL_TAG = "savevImbuedCurseTechniqueLabel";
	public static final String STORED_SECOND_TECHNIQUE_TAG = "savevStoredSecondCurseTechnique";
	public static final String STORED_SECOND_TECHNIQUE_LABEL_TAG = "savevStoredSecondCurseTechniqueLabel";

	/**
	 * Returns false when nothing was handled (not a player, client side, empty hand, non-food or
	 * the Sukuna finger), and true once a message was shown, whether or not imbuing succeeded.
	 */
	public static boolean tryImbueHeldFood(LevelAccessor world, Entity entity) {
		if (!(entity instanceof Player player) || world.m_5776_())
			return false;

		ItemStack stack = player.m_21205_();
		if (stack.m_41619_() || !stack.m_41614_() || stack.m_41720_() == JujutsucraftModItems.SUKUNA_FINGER.get())
			return false;
		if (!SkillTreeUpgradeManager.hasTechniqueFoodUnlock(player)) {
			player.m_5661_(Component.m_237113_("Unlock Technique Food in the Soul branch first."), true);
			return true;
		}

		// If the capability is absent, a fresh default instance is read instead, so the technique
		// check below runs against its values.
		JujutsucraftModVariables.PlayerVariables vars = player
				.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new JujutsucraftModVariables.PlayerVariables());
		int technique = (int) vars.PlayerCurseTechnique;
		if (technique <= 0) {
			player.m_5661_(Component.m_237113_("You need a curse technique before you can imbue food."), true);
			return true;
		}

		CompoundTag tag = stack.m_41784_();
		// Re-imbuing overwrites both keys, so a stack carries only the latest technique.
		tag.m_128347_(IMBUED_TECHNIQUE_TAG, technique);
		tag.m_128359_(IMBUED_TECHNIQUE_LABEL_TAG, getTechniqueLabel(technique));
		player.m_5661_(Component.m_237113_("Imbued food with " + getTechniqueLabel(technique) + "."), true);
		return true;
	}

	@SubscribeEvent
	public static void onFoodFinished(LivingEntityUseItemEvent.Finish event) {
		ItemStack stack = event.getItem();
		// Applies only on the server and only for stacks that carry the id key.
		if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_() || !hasImbuedTechnique(stack))
			return;
		int imbuedTechnique = (int) stack.m_41784_().m_128459_(IMBUED_TECHNIQUE_TAG);
		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			// Food holding the player's first or current second technique changes nothing and only
			// reports it.
			if ((int) vars.PlayerCurseTechnique == imbuedTechnique || (int) vars.PlayerCurseTechnique2 == imbuedTechnique) {
				player.m_5661_(Component.m_237113_("That technique is already bound to you."), true);
				return;
			}

			// The id and label are kept in persistent data as well as set as the second technique,
			// and noChangeTechnique is raised before syncing.
			player.getPersistentData().m_128347_(STORED_SECOND_TECHNIQUE_TAG, imbuedTechnique);
			player.getPersistentData().m_128359_(STORED_SECOND_TECHNIQUE_LABEL_TAG, getStoredTechniqueLabel(stack));
			vars.PlayerCurseTechnique2 = imbuedTechnique;
			vars.noChangeTechnique = true;
			vars.syncPlayerVariables(player);
			player.m_5661_(Component.m_237113_("Second technique gained: " + getStoredTechniqueLabel(stack) + "."), false);
		});
	}

	@SubscribeEvent
	public static void onTooltip(ItemTooltipEvent event) {
		if (!hasImbuedTechnique(event.getItemStack()))
			return;
		event.getToolTip().add(Component.m_237113_("Imbued CT: " + getStoredTechniqueLabel(event.getItemStack())));
	}

	private static boolean hasImbuedTechnique(ItemStack stack) {
		return stack.m_41782_() && stack.m_41783_().m_128441_(IMBUED_TECHNIQUE_TAG);
	}

	/**
	 * Prefers the stored label; the fallback only runs on stacks that passed hasImbuedTechnique,
	 * so the tag already exists.
	 */
	private static String getStoredTechniqueLabel(ItemStack stack) {
		if (stack.m_41782_() && stack.m_41783_().m_128441_(IMBUED_TECHNIQUE_LABEL_TAG))
			return stack.m_41783_().m_128461_(IMBUED_TECHNIQUE_LABEL_TAG);
		return getTechniqueLabel((int) stack.m_41784_().m_128459_(IMBUED_TECHNIQUE_TAG));
	}

	private static String getTechniqueLabel(int technique) {
		// For example, 100 gives "Shrine Blood Art" and 7 gives "Technique #7".
		if (technique == 100)
			return "Shrine Blood Art";
		return "Technique #" + technique;
	}
}
