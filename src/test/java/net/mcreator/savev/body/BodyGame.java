package net.mcreator.savev.body;

import static net.mcreator.savev.GameRun.play;
import static net.mcreator.savev.GameRun.savev;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.mcreator.savev.GameRun;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Test helper: the in-process game, played by lines, for body jobs whose screen buttons move (a twins preview adds two) or
 * whose result is seen on objects (targets, leftover state).
 */
public final class BodyGame {
	/** The in-process game's player "Dev" as a fresh player who answered the report agreement; no screen open, Hard Mode off. */
	public static ServerPlayer player(Path dir) throws Exception {
		// Hard Mode is turned off here, so an interact is refused until a test turns it on again.
		ServerPlayer player = GameRun.freshPlayer(dir);
		play("/gamerule hardMode false", "tick");
		savev(player).ReportAgreementAnswered = true; // else the report agreement screen opens over the body screens
		return player;
	}

	/** Spawns the entity by the launcher's line and returns the number it got. */
	public static int spawn(String id) throws Exception {
		String out = play("spawn " + id);
		// The whole number before the space is read, e.g. "[spawned] 42 ..." gives 42; with no
		// match the launcher's output is the failure message.
		Matcher m = Pattern.compile("\\[spawned\\] (\\d+) ").matcher(out);
		if (!m.find())
			throw new AssertionError(out);
		return Integer.parseInt(m.group(1));
	}

	/** Clicks the open screen's widget with this label, wherever it is listed. */
	public static String click(String label) throws Exception {
		String screen = play("screen");
		// Matching up to the newline stops a label matching a longer one. The index is looked up
		// on every call because a twins preview moves the buttons.
		Matcher m = Pattern.compile("\\[(\\d+)\\] " + Pattern.quote(label) + "\n").matcher(screen);
		if (!m.find())
			throw new AssertionError("no " + label + " in " + screen);
		return play("click " + m.group(1));
	}

	/** Hard Mode on and STR 5, a Gojo's DNA sample, and a new body named so: what a player does for a Six Eyes body. */
	public static String newBodyFromGojo(String name) throws Exception {
		int gojo = spawn("jujutsucraft:gojo_satoru");
		// Strength amplifier 4 gives the 5.0 STR a sample needs; amplifier 3 only gives 4.0. The
		// tick applies the gamerule and the effect before the interact.
		play("/gamerule hardMode true", "/effect give @s minecraft:strength 1000 4", "tick", "interact " + gojo);
		Matcher box = Pattern.compile("\\[1\\] edit box: (.*)\n").matcher(play("screen"));
		if (!box.find())
			throw new AssertionError("no name box");
		// One press for each character already in the box empties it, so the name replaces the
		// default instead of being appended.
		play("type 1", "press 259\n".repeat(box.group(1).length()) + "type 1 " + name);
		return click("Initiate");
	}

	public static Entity entity(ServerPlayer player, int number) {
		return player.m_284548_().m_6815_(number);
	}

}
