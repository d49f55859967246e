/*
 * Holds the fixed name, file names and format versions shared by the mixin governor, plus two
 * logging helpers that tag each message with a common prefix.
 */
package net.mcreator.savev.mixingovernor;

import net.mcreator.savev.SavevMod;

public final class MixinConflictGovernorConstants {
	public static final String GOVERNOR_NAME = "savev_mixin_conflict_governor";
	public static final String MANIFEST_FILE_NAME = "savev_mixin_conflicts_manifest.json";
	public static final String CHOICES_FILE_NAME = "savev_mixin_conflicts_choices.json";
	public static final String READABLE_CHOICES_FILE_NAME = "savev_mixin_conflicts.toml";
	public static final int MANIFEST_VERSION = 1;
	public static final int CHOICES_VERSION = 1;

	/**
	 * JVM type descriptors of the Mixin and At annotations, the form in which annotation entries
	 * are named inside class files.
	 */
	public static final String MIXIN_ANNOTATION_DESC = "Lorg/spongepowered/asm/mixin/Mixin;";
	public static final String AT_ANNOTATION_DESC = "Lorg/spongepowered/asm/mixin/injection/At;";

	private MixinConflictGovernorConstants() {
	}

	public static void logInfo(String message) {
		SavevMod.LOGGER.info("[MixinGovernor] {}", message);
	}

	/**
	 * The throwable is handed to the logger as its own argument so its stack trace is kept.
	 */
	public static void logWarn(String message, Throwable throwable) {
		SavevMod.LOGGER.warn("[MixinGovernor] " + message, throwable);
	}
}
