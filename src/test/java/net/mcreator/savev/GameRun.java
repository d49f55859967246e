package net.mcreator.savev;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.GameLauncher;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Test helper: the game as a player starts it, through the launcher, with the mod from target/classes. */
public final class GameRun {
	/**
	 * Taken from the savev.mod property, defaulting to target/classes. It is made absolute so the
	 * child JVM finds it whatever its working directory.
	 */
	private static final Path MOD = Path.of(System.getProperty("savev.mod", "target/classes")).toAbsolutePath();
	/**
	 * Collects everything the in-process game prints. All access locks on this stream.
	 */
	private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
	private static GameLauncher inProcess;

	private GameRun() {
	}

	/** Starts the launcher in its own JVM on the game folder, types the lines, and returns all it printed. */
	public static String play(Path gameDir, String... lines) throws IOException, InterruptedException {
		// The child JVM uses the same java binary and classpath as the test.
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), GameLauncher.class.getName(), gameDir.toString(), MOD.toString())
				.redirectError(gameDir.resolve("log.txt").toFile()).start();
		// Closing the writer after the last line ends the child's input, so it sees that no more
		// lines are coming.
		try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			for (String line : lines)
				in.write(line + "\n");
		}
		// Reads until the child closes its output, so this blocks until the game ends. The
		// 120-second wait below only limits the exit that follows.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (!process.waitFor(120, TimeUnit.SECONDS))
			process.destroyForcibly();
		return out;
	}

	/** One game started in this JVM (what it prints is kept for {@link #printed()}), for jobs no launcher line reaches. */
	public static synchronized GameLauncher inProcess(Path gameDir) throws Exception {
		// Starts at most once per JVM. Later calls ignore gameDir and return the first game.
		if (inProcess == null) {
			PrintStream out = System.out;
			// Every byte goes both to the previous System.out and to PRINTED.
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					out.write(b);
					synchronized (PRINTED) {
						PRINTED.write(b);
					}
				}
			}, true, StandardCharsets.UTF_8));
			inProcess = GameLauncher.start(gameDir, List.of(MOD));
		}
		return inProcess;
	}

	/** Types the lines into the game started in this JVM and returns what it printed meanwhile. */
	public static String play(GameLauncher game, String... lines) throws IOException {
		// Drops anything printed earlier, so the result holds only this run's output.
		printed();
		game.play(new BufferedReader(new StringReader(String.join("\n", lines))));
		return printed();
	}

	/** Types the lines into the game started in this JVM (started already) and returns what it printed meanwhile. */
	public static String play(String... lines) throws IOException {
		// The in-process game must already be started, otherwise a null game is passed on.
		return play(inProcess, lines);
	}

	/** What the game started in this JVM printed since the last call. */
	public static String printed() {
		synchronized (PRINTED) {
			String out = PRINTED.toString(StandardCharsets.UTF_8);
			PRINTED.reset();
			return out;
		}
	}

	/** The in-process game's player "Dev" made a fresh player again, alone in the world, with no menu or screen open. */
	public static ServerPlayer freshPlayer(Path gameDir) throws Exception {
		ServerPlayer player = inProcess(gameDir).player();
		onServer(() -> {
			// The entity list is copied before removal so the stream does not walk a list that is
			// changing. Players are kept.
			new ArrayList<>(player.m_9236_().entities()).stream().filter(e -> !(e instanceof Player)).forEach(Entity::m_146870_);
			// Both variable sets are reset by reading back the NBT of fresh defaults.
			jjc(player).readNBT(new JujutsucraftModVariables.PlayerVariables().writeNBT());
			savev(player).readNBT(new SavevModVariables.PlayerVariables().writeNBT());
			// Clears every persistent key, including the technique cooldown tags.
			player.getPersistentData().m_128431_().clear();
			player.m_21219_();
			player.m_20260_(false);
			player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
			player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
			player.m_21153_(20.0F);
			player.refreshDisplayName();
			player.m_6915_();
			// Syncing after the reset lets the client see the defaults.
			jjc(player).syncPlayerVariables(player);
			savev(player).syncPlayerVariables(player);
		});
		// Runs the client work the syncs queued before closing the screen and discarding output.
		Minecraft.runQueuedClientWork();
		Minecraft.m_91087_().m_91152_(null);
		printed();
		return player;
	}

	public static void onServer(Runnable work) {
		// Runs the work on the server thread and blocks until it finishes.
		ServerLifecycleHooks.getCurrentServer().executeBlocking(work);
	}

	/** Changes the player's savev variables on the server and syncs them to the client, as the mod's own code does. */
	public static void changeSavev(ServerPlayer player, Consumer<SavevModVariables.PlayerVariables> change) {
		// The change and its sync happen together on the server. The queued client work is then
		// run so the client shows the change.
		onServer(() -> {
			change.accept(savev(player));
			savev(player).syncPlayerVariables(player);
		});
		Minecraft.runQueuedClientWork();
	}

	public static SavevModVariables.PlayerVariables savev(Entity entity) {
		// Throws when the capability is missing, rather than falling back to defaults.
		return entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow();
	}

	public static JujutsucraftModVariables.PlayerVariables jjc(Entity entity) {
		return entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow();
	}
}
