package net.mcreator.savev;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraftforge.fml.loading.GameLauncher;

/** Test helper: the game as a player starts it, through the launcher, with the mod from target/classes. */
public final class GameRun {
	private static final Path MOD = Path.of(System.getProperty("savev.mod", "target/classes")).toAbsolutePath();
	private static GameLauncher inProcess;

	private GameRun() {
	}

	/** Starts the launcher in its own JVM on the game folder, types the lines, and returns all it printed. */
	public static String play(Path gameDir, String... lines) throws IOException, InterruptedException {
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), GameLauncher.class.getName(), gameDir.toString(), MOD.toString())
				.redirectError(gameDir.resolve("log.txt").toFile()).start();
		try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			for (String line : lines)
				in.write(line + "\n");
		}
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (!process.waitFor(120, TimeUnit.SECONDS))
			process.destroyForcibly();
		return out;
	}

	/** One game started in this JVM, for tests that call a mixin's handler as Mixin would. */
	public static synchronized GameLauncher inProcess(Path gameDir) throws Exception {
		if (inProcess == null)
			inProcess = GameLauncher.start(gameDir, List.of(MOD));
		return inProcess;
	}

	/** Types the lines into a game started in this JVM and returns what it printed meanwhile. */
	public static String play(GameLauncher game, String... lines) throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			game.play(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}
}
