/*
 * Starts the in-process game on a temp folder and checks the mixin conflict governor end to end:
 * the warning screen, the chooser, the TOML file it writes, and the answers of
 * MixinConflictGovernorPlugin.shouldApplyMixin at the next start. The second test builds another
 * mod's jar with ASM, whose mixin injects at the same method, so it joins savev's conflict group;
 * it then switches savev off by hand in the file. pluginAnswers points FMLPaths at the temp folder
 * only for the duration of its checks.
 */
package net.mcreator.savev.mixingovernor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import net.mcreator.savev.GameRun;
import net.minecraftforge.fml.loading.FMLPaths;

class MixinConflictGovernorTest {
	/**
	 * The JujutsuCraft procedure that both savev mixins and the other mod's mixin target.
	 */
	private static final String TARGET = "net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure";
	private static final String SKILL_TREE = "net.mcreator.savev.mixins.SkillTreeStartCursedTechniqueMixin";
	private static final String HARD_MODE = "net.mcreator.savev.mixins.HardModeStartCursedTechniqueMixin";
	/**
	 * Only ever built into the jar by writeOtherModJar; the class itself never exists on the test
	 * classpath.
	 */
	private static final String OTHER = "com.example.other.mixins.start.OtherStartMixin";

	@Test
	void mixinConflictWarningChooserKeepOnlyKeptAtNextStart(@TempDir Path game) throws Exception {
		// the chooser sorts savev's rows by name: row 1 (buttons 6, 7) is HardMode, row 2 (8, 9) is SkillTree
		String out = GameRun.play(game, "screen", "click 1", "click 7", "screen", "click 2");
		// "click 1" opens the chooser and "click 7" acts on the HardMode row, after which
		// SkillTree's button 8 reads Disabled.
		assertTrue(out.contains("[screen opened] Mixin conflicts detected"), out);
		assertTrue(out.contains("SaveV caught 1 active mixin conflict group(s)"), out);
		assertTrue(out.contains("[screen opened] Mixin Conflict Governor"), out);
		assertTrue(out.contains("2 mixins / 1 mods"), out);
		assertTrue(out.contains("[8] Disabled"), out);
		// The choice is saved to config/savev_mixin_conflicts.toml in the game folder.
		String toml = Files.readString(game.resolve("config/savev_mixin_conflicts.toml"));
		// The group is keyed by target class and method, with each mod's On or Off state after it.
		assertTrue(toml.contains("StartCursedTechniqueProcedure :: execute:") && toml.contains("savev:On;"), toml);
		// Answers come in argument order: HardMode applies, SkillTree does not.
		assertEquals("true false", pluginAnswers(game, HARD_MODE, SKILL_TREE));

		// A second play on the same folder must read the saved choice and show no warning.
		out = GameRun.play(game, "screen");
		assertFalse(out.contains("Mixin conflicts detected"), out);
		assertEquals("true false", pluginAnswers(game, HARD_MODE, SKILL_TREE));
	}

	@Test
	void modsFolderJarJoinsTheGroupAndHandEditedOffIsHonoured(@TempDir Path game) throws Exception {
		writeOtherModJar(game.resolve("mods/othermod.jar"));
		String out = GameRun.play(game, "screen", "click 1", "screen");
		assertTrue(out.contains("SaveV caught 1 active mixin conflict group(s)"), out);
		// Three mixins from two mods: savev's two and OtherStartMixin.
		assertTrue(out.contains("3 mixins / 2 mods"), out);
		Path tomlPath = game.resolve("config/savev_mixin_conflicts.toml");
		String toml = Files.readString(tomlPath);
		assertTrue(toml.contains("savev:On;") && toml.contains("Other Mod:On;"), toml);

		// the player turns savev off by hand in the readable file: only Other Mod's mixin is left, so no warning
		Files.writeString(tomlPath, toml.replace("savev:On;", "savev:Off;"));
		// The hand edit is read at this start: with savev off, one mixin is left and the warning
		// is not shown.
		out = GameRun.play(game, "screen");
		assertFalse(out.contains("Mixin conflicts detected"), out);
		toml = Files.readString(tomlPath);
		// The hand edit survives the start instead of being rewritten back to On.
		assertTrue(toml.contains("savev:Off;") && toml.contains("Other Mod:On;"), toml);
		// Both savev mixins are refused and Other Mod's applies.
		assertEquals("false false true", pluginAnswers(game, HARD_MODE, SKILL_TREE, OTHER));
	}

	/** What the mod's mixin plugin answers for each mixin, reading the game folder's config. */
	private static String pluginAnswers(Path game, String... mixins) {
		// The current game dir is kept so the finally block restores it for the rest of the run.
		Path before = FMLPaths.GAMEDIR.get();
		FMLPaths.setGameDir(game);
		try {
			// A new plugin per call, made only after the game dir points at this test's folder.
			MixinConflictGovernorPlugin plugin = new MixinConflictGovernorPlugin();
			StringBuilder answers = new StringBuilder();
			for (String mixin : mixins)
				answers.append(answers.length() == 0 ? "" : " ").append(plugin.shouldApplyMixin(TARGET, mixin));
			return answers.toString();
		} finally {
			FMLPaths.setGameDir(before);
		}
	}

	/** Another mod: mods.toml, a mixin config (naming its mixin relative to its package) and one mixin injecting at the HEAD of the same method as savev's two. */
	private static void writeOtherModJar(Path jar) throws IOException {
		// Flag 0 computes no frames or maxs, which is enough because the one method body is a bare
		// RETURN.
		ClassWriter cw = new ClassWriter(0);
		// A public Java 17 class with OTHER's internal name, slashes for dots.
		cw.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, OTHER.replace('.', '/'), null, "java/lang/Object", null);
		// @Mixin is written with its value array holding the target's type.
		AnnotationVisitor mixin = cw.visitAnnotation("Lorg/spongepowered/asm/mixin/Mixin;", false);
		AnnotationVisitor value = mixin.visitArray("value");
		value.visit(null, Type.getObjectType(TARGET.replace('.', '/')));
		value.visitEnd();
		mixin.visitEnd();
		// A private static method carrying @Inject(method = "execute", at = @At("HEAD")), the same
		// spot as savev's two.
		MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PRIVATE | Opcodes.ACC_STATIC, "other$start", "()V", null, null);
		AnnotationVisitor inject = mv.visitAnnotation("Lorg/spongepowered/asm/mixin/injection/Inject;", false);
		AnnotationVisitor method = inject.visitArray("method");
		method.visit(null, "execute");
		method.visitEnd();
		AnnotationVisitor ats = inject.visitArray("at");
		// An array element is an annotation with a null name.
		AnnotationVisitor at = ats.visitAnnotation(null, "Lorg/spongepowered/asm/mixin/injection/At;");
		at.visit("value", "HEAD");
		at.visitEnd();
		ats.visitEnd();
		inject.visitEnd();
		mv.visitCode();
		mv.visitInsn(Opcodes.RETURN);
		// No stack and no locals are needed by a static method with no arguments that only
		// returns.
		mv.visitMaxs(0, 0);
		mv.visitEnd();
		cw.visitEnd();

		// The mods folder may not exist yet in a fresh temp folder.
		Files.createDirectories(jar.getParent());
		// Resources close in reverse order, so the zip writes its directory before the file stream
		// closes.
		try (OutputStream file = Files.newOutputStream(jar); ZipOutputStream zip = new ZipOutputStream(file)) {
			// The displayName "Other Mod" is the label the TOML shows for this mod.
			put(zip, "META-INF/mods.toml", "modLoader=\"javafml\"\n[[mods]]\nmodId=\"othermod\"\ndisplayName=\"Other Mod\"\n".getBytes(StandardCharsets.UTF_8));
			// The mixin is named relative to the package, so it resolves to OTHER.
			put(zip, "othermod.mixins.json", "{\"package\":\"com.example.other.mixins\",\"mixins\":[\"start.OtherStartMixin\"]}".getBytes(StandardCharsets.UTF_8));
			// The entry path matches the class name so the mixin can be found by its full name.
			put(zip, OTHER.replace('.', '/') + ".class", cw.toByteArray());
		}
	}

	/**
	 * Writes one named entry holding the given bytes and closes it.
	 */
	private static void put(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(bytes);
		zip.closeEntry();
	}
}
