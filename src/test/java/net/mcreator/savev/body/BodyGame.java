package net.mcreator.savev.body;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.GameRun;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.loading.GameLauncher;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Test helper: the in-process game, played by lines, for body jobs whose screen buttons move (a twins preview adds two) or
 * whose result is seen on objects (targets, leftover state).
 */
public final class BodyGame {
	private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
	private static GameLauncher game;

	private BodyGame() {
	}

	/** The in-process game's player "Dev" as a fresh player who answered the report agreement; no screen open, Hard Mode off. */
	public static synchronized ServerPlayer player(Path dir) throws Exception {
		if (game == null) {
			PrintStream out = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					out.write(b);
					synchronized (PRINTED) {
						PRINTED.write(b);
					}
				}
			}, true));
			game = GameRun.inProcess(dir);
		}
		reset();
		savev(game.player()).ReportAgreementAnswered = true; // else the agreement screen (job 16) opens over the body screens
		return game.player();
	}

	/** Leaves the shared game's player as a fresh one (variables, data, effects, health, name), no screen open, Hard Mode off. */
	public static void reset() throws Exception {
		if (game == null)
			return;
		ServerPlayer player = game.player();
		onServer(() -> {
			player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow(IllegalStateException::new).readNBT(new JujutsucraftModVariables.PlayerVariables().writeNBT());
			savev(player).readNBT(new SavevModVariables.PlayerVariables().writeNBT());
			player.getPersistentData().m_128431_().clear();
			player.m_21219_();
			player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
			player.m_21153_(20.0F);
			player.refreshDisplayName();
			player.m_6915_();
		});
		Minecraft.m_91087_().m_91152_(null);
		play("/gamerule hardMode false", "tick");
	}

	public static void onServer(Runnable work) {
		ServerLifecycleHooks.getCurrentServer().executeBlocking(work);
	}

	/** Types the lines into the game and returns what it printed. */
	public static String play(String... lines) throws Exception {
		synchronized (PRINTED) {
			PRINTED.reset();
		}
		game.play(new BufferedReader(new StringReader(String.join("\n", lines))));
		synchronized (PRINTED) {
			return PRINTED.toString();
		}
	}

	/** Spawns the entity by the launcher's line and returns the number it got. */
	public static int spawn(String id) throws Exception {
		String out = play("spawn " + id);
		Matcher m = Pattern.compile("\\[spawned\\] (\\d+) ").matcher(out);
		if (!m.find())
			throw new AssertionError(out);
		return Integer.parseInt(m.group(1));
	}

	/** Clicks the open screen's widget with this label, wherever it is listed. */
	public static String click(String label) throws Exception {
		String screen = play("screen");
		Matcher m = Pattern.compile("\\[(\\d+)\\] " + Pattern.quote(label) + "\n").matcher(screen);
		if (!m.find())
			throw new AssertionError("no " + label + " in " + screen);
		return play("click " + m.group(1));
	}

	/** Hard Mode on and STR 5, a Gojo's DNA sample, and a new body named so: what a player does for a Six Eyes body. */
	public static String newBodyFromGojo(String name) throws Exception {
		int gojo = spawn("jujutsucraft:gojo_satoru");
		play("/gamerule hardMode true", "/effect give @s minecraft:strength 1000 4", "tick", "interact " + gojo);
		Matcher box = Pattern.compile("\\[1\\] edit box: (.*)\n").matcher(play("screen"));
		if (!box.find())
			throw new AssertionError("no name box");
		play("type 1", "press 259\n".repeat(box.group(1).length()) + "type 1 " + name);
		return click("Initiate");
	}

	public static Entity entity(ServerPlayer player, int number) {
		return player.m_284548_().m_6815_(number);
	}

	public static SavevModVariables.PlayerVariables savev(Entity entity) {
		return entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow(IllegalStateException::new);
	}
}
