/*
 * Checks the data behind DNA samples by playing the game. The Variables button prints a sample's
 * source id, strength, curse power, profession, race, techniques and trait: a preset mob gives its
 * preset, an unlisted mob its own values. Two tests reroll the generated body until twins appear,
 * sacrifice one, and check the kept body's trait line, capabilities, health, friendly mob ids and
 * collected samples. The last sends a transfer choice for strength before the sacrifice and checks
 * the shown STR.
 */
package net.mcreator.savev.body;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.GameRun;
import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.BodySampleActionMessage;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.server.level.ServerPlayer;

/** The rules the DNA samples rest on: presets against a mob's own values, the body generated from the samples, twins. */
class BodySampleLibraryTest {
	@Test
	void presetMobsGiveThePresetOtherMobsTheirOwnValues(@TempDir Path game) throws Exception {
		// "click 3" presses the widget by its index, the Variables button in this layout; the
		// chicken's pending sample is then replaced by Gojo's, entity 4.
		String out = GameRun.play(game, "esc", "/gamerule hardMode true", "/effect give @s minecraft:strength 1000 4", "tick", "spawn minecraft:chicken",
				"interact 3", "click 3", "esc", "tick", "spawn jujutsucraft:gojo_satoru", "interact 4", "click 3");
		// The chicken has no preset, so its own values show: strength 0, no curse power,
		// profession -1 and race Non-human.
		assertTrue(out.contains("[chat]   sourceId=minecraft:chicken strength=0 cursePowerMax=0.0\n[chat]   profession=-1 race=Non-human ct1=0 ct2=0 trait=None"), out);
		// Gojo's preset gives strength 29, curse power 4000, ct1 2 and the Six Eyes trait.
		assertTrue(out.contains("[chat]   sourceId=jujutsucraft:gojo_satoru strength=29 cursePowerMax=4000.0\n[chat]   profession=0 race=Human ct1=2 ct2=0 trait=Six Eyes"), out);
		// only the pending sample counts besides the player's own: the chicken's was replaced, never collected
		assertFalse(out.contains("Sample 3"), out);
	}

	@Test
	void generatedBodyInheritsFromTheSamplesAndASacrificedTwin(@TempDir Path game) throws Exception {
		ServerPlayer player = BodyGame.player(game);
		int gojo = BodyGame.spawn("jujutsucraft:gojo_satoru");
		GameRun.play("/gamerule hardMode true", "/effect give @s minecraft:strength 1000 4", "tick", "interact " + gojo);
		// with two samples a (re)rolled body is twins about one time in five
		String screen = "";
		// Capped at 80 rolls; at one twin roll in five, 80 misses in a row has a chance of 0.8^80,
		// about 1.8e-8, and a miss fails on the next assertion with the last screen shown.
		for (int i = 0; i < 80 && !screen.contains("Sacrifice Right Twin"); i++)
			screen = BodyGame.click("Reroll") + GameRun.play("screen");
		assertTrue(screen.contains("  Twin choice: Pick one twin\n  Left twin: STR "), screen);
		// Sacrificing a twin removes the twin choice and appends Sacrificed Twin after the sampled
		// traits.
		screen = BodyGame.click("Sacrifice Right Twin") + GameRun.play("screen");
		assertFalse(screen.contains("Twin choice") || screen.contains("Sacrifice Right Twin"), screen);
		assertTrue(screen.contains("  Trait: Best Friends, Six Eyes, Sacrificed Twin\n"), screen);
		// No name was typed, so the body takes the sample's source name Gojo.
		assertTrue(BodyGame.click("Initiate").contains("[chat] New body initiated as Gojo."));

		// the only technique and trait are Gojo's; the sacrificed twin adds 5 health
		SavevModVariables.PlayerVariables vars = GameRun.savev(player);
		// orElseThrow makes a missing capability fail the test with an IllegalStateException.
		JujutsucraftModVariables.PlayerVariables jjc = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow(IllegalStateException::new);
		assertEquals("Best Friends, Six Eyes, Sacrificed Twin", vars.CurTrait);
		// 2.0 is Gojo's ct1 of 2 from the preset line checked in the first test.
		assertEquals(2.0, jjc.PlayerCurseTechnique);
		// Six Eyes must hold in three places at once: the capability flag, the persistent
		// "flag_six_eyes" tag and the SIX_EYES effect through m_21023_.
		assertTrue(jjc.FlagSixEyes && player.getPersistentData().m_128471_("flag_six_eyes") && player.m_21023_(JujutsucraftModMobEffects.SIX_EYES.get()));
		// The sacrificed twin's 5 health on top of 20 gives the 25.0F read through m_21233_.
		assertEquals(25.0F, player.m_21233_());
		assertEquals("[\"jujutsucraft:gojo_satoru\"]", vars.FriendlyBodyMobIds);
		// Collected samples are a JSON list that starts with the player's own Dev sample, with
		// Gojo's after it.
		assertTrue(vars.CollectedBodySamples.startsWith("[{\"sourceName\":\"Dev\"") && vars.CollectedBodySamples.contains("{\"sourceName\":\"Gojo\""), vars.CollectedBodySamples);
	}

	@Test
	void aSacrificedTwinGivesThePartsChosenForTransfer(@TempDir Path game) throws Exception {
		BodyGame.player(game);
		int gojo = BodyGame.spawn("jujutsucraft:gojo_satoru");
		GameRun.play("/gamerule hardMode true", "/effect give @s minecraft:strength 1000 4", "tick", "interact " + gojo);
		// twins of unequal strength: the weaker is sacrificed, which the kept twin never inherits by chance
		Pattern strength = Pattern.compile("Left twin: STR (\\d+) .*\n.*\n  Right twin: STR (\\d+) ");
		// A matcher on an empty string finds nothing, so the loop always rerolls at least once.
		Matcher twins = strength.matcher("");
		// Rolling stops once twins are found with different STR, or after 300 rolls.
		for (int i = 0; i < 300 && !(twins.find() && !twins.group(1).equals(twins.group(2))); i++)
			twins = strength.matcher(BodyGame.click("Reroll") + GameRun.play("screen"));
		// The groups come from the last successful find; if no roll gave unequal twins, group
		// throws and the test fails here.
		int left = Integer.parseInt(twins.group(1));
		int right = Integer.parseInt(twins.group(2));
		// The message with 6 and "strength" is sent before the sacrifice so strength is among the
		// parts chosen for transfer.
		SavevMod.PACKET_HANDLER.sendToServer(new BodySampleActionMessage(6, "strength"));
		// The weaker twin is always the one sacrificed: for left 12 and right 8 the right twin
		// goes and the screen must show STR: 8.
		String screen = BodyGame.click(left > right ? "Sacrifice Right Twin" : "Sacrifice Left Twin") + GameRun.play("screen");
		assertTrue(screen.contains("  STR: " + Math.min(left, right) + " | LVL: "), screen);
	}
}
