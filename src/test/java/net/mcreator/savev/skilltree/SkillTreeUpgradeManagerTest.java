/*
 * Checks buying and toggling skill-tree upgrades, both by clicking on the screen and by calling
 * the manager on the server. A parent must come first, points must cover the cost, and levels stop
 * at their maximum. A final needs the rest of its branch maxed, and only one final is equipped at
 * a time. Mouse commands take screen coordinates, with a trailing 0 for a left click and 1 for a
 * right click.
 */
package net.mcreator.savev.skilltree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

class SkillTreeUpgradeManagerTest {
	// On the 427x240 screen the skill tree opens scrolled so that the root row is in view:
	// Random Technique Buff (canvas 220,372) and Technique Food (canvas 360,372).
	private static final String ROLL_NODE = "mouse 262 132";
	private static final String FOOD_NODE = "mouse 392 130";
	// Dragged 200 left and 160 up, Efficient Moves (360,500) and Free Physical Moves (540,500) are in view at the left and right;
	// dragged a further 360 left, Output Speed (720,500) and Technique Separation (900,500) take those places.
	private static final String LEFT_NODE = "mouse 202 100";
	private static final String RIGHT_NODE = "mouse 382 100";

	@Test
	void leftClickBuysAnUpgradeWithItsParentAndPoints(@TempDir Path game) throws Exception {
		// The food click before the roll is refused, and the skill tree key is pressed again after
		// the roll. Then come 2 Efficient Moves levels, Free Physical Moves, 5 Output Speed
		// levels, a bought Technique Separation and a right click on it.
		String out = GameRun.play(game, "/savev addpoints 3000", "key skill_tree_key", FOOD_NODE + " 0", ROLL_NODE + " 0", "key skill_tree_key", FOOD_NODE + " 0",
				"drag 300 170 100 10", LEFT_NODE, LEFT_NODE, RIGHT_NODE, "drag 380 170 20 170", LEFT_NODE, LEFT_NODE, LEFT_NODE, LEFT_NODE, LEFT_NODE,
				RIGHT_NODE, RIGHT_NODE + " 1", "screen");
		assertTrue(out.contains("[actionbar] You need Random Technique Buff first."), out);
		assertTrue(out.contains("[actionbar] Bought Technique Food [Enabled] for 400 points (2600 left)."), out);
		// The second level also cost 100: 2600 less 200 leaves 2400.
		assertTrue(out.contains("[actionbar] Bought Efficient Moves Lv. 2/10 [Enabled] for 100 points (2400 left)."), out);
		// A final is bought disabled; the right click equips it.
		assertTrue(out.contains("[actionbar] Bought Technique Separation [Disabled] for 100 points (1600 left).")
				&& out.contains("[actionbar] Final ability equipped: Technique Separation."), out);
		assertTrue(out.contains("Kill points: 3000") && out.contains("Available: 1600") && out.contains("Spent: 1400"), out);
	}

	@Test
	void rightClickDisablesAndEnablesAnUpgrade(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "/savev addpoints 500", "key skill_tree_key", FOOD_NODE + " 1", ROLL_NODE + " 0", "key skill_tree_key", FOOD_NODE + " 0",
				FOOD_NODE + " 1", "data", FOOD_NODE + " 1", "data");
		assertTrue(out.contains("[actionbar] Purchase this upgrade before toggling it."), out);
		// Disabling adds the upgrade id to the disabled string; enabling leaves that string empty
		// again.
		assertTrue(out.contains("[actionbar] Disabled Technique Food.\n> data") && out.contains("SkillTreeDisabledUpgrades:\"|technique_food_unlock\""), out);
		assertTrue(out.contains("[actionbar] Enabled Technique Food.\n> data") && out.contains("SkillTreeDisabledUpgrades:\"\""), out);
	}

	@Test
	void purchaseRulesLockParentPointsMaxedAndFinals(@TempDir Path game) throws Exception {
		ServerPlayer player = GameRun.inProcess(game).player();
		// act writes the state directly, so each case starts from the given points and purchase
		// string.
		assertEquals("The skill tree is locked: you need 100 kill points.", act(player, 99, "", false, "ce_move_discount"));
		assertEquals("You need Efficient Moves first.", act(player, 1000, "|buff_random_ct", false, "ct_physical_zero_cost"));
		// six levels spent 600; the seventh costs 200
		assertEquals("Not enough points: it costs 200, you have 150.", act(player, 750, "|buff_random_ct|ce_move_discount@6", false, "ce_move_discount"));
		assertEquals("Efficient Moves is already at its max level.", act(player, 5000, "|buff_random_ct|ce_move_discount@10", false, "ce_move_discount"));
		// a final needs the rest of its branch maxed; one final is equipped at a time
		String branch = "|buff_random_ct|ce_move_discount@10|ct_physical_zero_cost|damage_cap@8|rct_speed@10|rct_less_fatigue@10|rct_outburst";
		// Output Speed at 4 of 5 still blocks the final.
		assertEquals("Max out the rest of this branch first.", act(player, 20000, branch + "|ct_output_speed@4", false, "ct_separation"));
		act(player, 20000, branch + "|ct_output_speed@5|ct_separation", true, "ct_separation");
		assertTrue(SkillTreeUpgradeManager.isFinalAbilityEquipped(player, "ct_separation"));
		// With null purchases, the state from the line before is kept, so equipping RCT Outburst
		// replaces Technique Separation.
		assertEquals("Final ability equipped: RCT Outburst.", act(player, 20000, null, true, "rct_outburst"));
		assertFalse(SkillTreeUpgradeManager.isFinalAbilityEquipped(player, "ct_separation"));
		assertEquals("Final ability unequipped: RCT Outburst.", act(player, 20000, null, true, "rct_outburst"));
		assertFalse(SkillTreeUpgradeManager.isFinalAbilityEquipped(player, "rct_outburst"));
	}

	/** Sets the points and purchases (unless null), then buys or toggles the upgrade on the server; returns the message. */
	private static String act(ServerPlayer player, double points, String purchases, boolean toggle, String upgradeId) {
		// Carries the message out of the lambda run on the server thread.
		AtomicReference<String> said = new AtomicReference<>();
		// executeBlocking waits for the task, so said is already set when act returns.
		ServerLifecycleHooks.getCurrentServer().executeBlocking(() -> {
			SavevModVariables.PlayerVariables vars = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow(IllegalStateException::new);
			// Points are written only together with purchases; a null leaves both as they were.
			if (purchases != null) {
				vars.KillPoints = points;
				vars.SkillTreePurchases = purchases;
			}
			said.set((toggle ? SkillTreeUpgradeManager.toggleUpgradeEnabled(player, upgradeId) : SkillTreeUpgradeManager.purchaseUpgrade(player, upgradeId)).getString());
		});
		return said.get();
	}
}
