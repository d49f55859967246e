/*
 * Stores the mixin governor's state in the config directory as three files: a JSON manifest of
 * conflict groups, a JSON file of user choices, and a plain-text file meant for hand editing.
 * Saving the manifest or the choices also rewrites the text file. Loading choices against a
 * manifest lays the text file's On/Off lines over the JSON choices, so hand edits take precedence.
 * shouldApplyMixin rereads both files on every call and lets the model decide, using the first
 * conflict group that lists the mixin.
 */
package net.mcreator.savev.mixingovernor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.mcreator.savev.mixingovernor.MixinConflictGovernorModel.ConflictGroup;
import net.mcreator.savev.mixingovernor.MixinConflictGovernorModel.ConflictManifest;
import net.mcreator.savev.mixingovernor.MixinConflictGovernorModel.ConflictSelection;
import net.mcreator.savev.mixingovernor.MixinConflictGovernorModel.MixinCandidate;
import net.mcreator.savev.mixingovernor.MixinConflictGovernorModel.UserChoices;
import net.minecraftforge.fml.loading.FMLPaths;

public final class MixinConflictGovernorIO {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private MixinConflictGovernorIO() {
	}

	/**
	 * Falls back to a config folder relative to the working directory when the Forge path is null
	 * or fetching it throws.
	 */
	public static Path configDirectory() {
		try {
			Path forgeConfig = FMLPaths.CONFIGDIR.get();
			if (forgeConfig != null)
				return forgeConfig;
		} catch (Exception ignored) {
		}
		return Paths.get("config");
	}

	public static Path manifestPath() {
		return configDirectory().resolve(MixinConflictGovernorConstants.MANIFEST_FILE_NAME);
	}

	public static Path choicesPath() {
		return configDirectory().resolve(MixinConflictGovernorConstants.CHOICES_FILE_NAME);
	}

	public static Path readableChoicesPath() {
		return configDirectory().resolve(MixinConflictGovernorConstants.READABLE_CHOICES_FILE_NAME);
	}

	public static ConflictManifest loadManifest() {
		return readJson(manifestPath(), ConflictManifest.class, new ConflictManifest());
	}

	/**
	 * The JSON is written first. The text file is then rebuilt from choices that already include
	 * the current text file's edits, so rewriting it keeps those edits.
	 */
	public static void saveManifest(ConflictManifest manifest) {
		writeJson(manifestPath(), manifest);
		writeReadableChoices(manifest, loadChoices(manifest));
	}

	public static UserChoices loadChoices() {
		return readJson(choicesPath(), UserChoices.class, new UserChoices());
	}

	public static UserChoices loadChoices(ConflictManifest manifest) {
		UserChoices choices = loadChoices();
		applyReadableChoices(manifest, choices);
		return choices;
	}

	/**
	 * Unlike saveManifest, this rebuilds the text file straight from the given choices, so hand
	 * edits not already merged into them are overwritten.
	 */
	public static void saveChoices(UserChoices choices) {
		writeJson(choicesPath(), choices);
		writeReadableChoices(loadManifest(), choices);
	}

	/**
	 * Only the first group whose candidates name this class decides. A class in no group, a
	 * missing manifest or any runtime failure (such as a group with null candidates) leaves the
	 * mixin enabled.
	 */
	public static boolean shouldApplyMixin(String mixinClassName) {
		try {
			ConflictManifest manifest = loadManifest();
			UserChoices choices = loadChoices(manifest);
			if (manifest == null || manifest.conflicts == null)
				return true;

			for (ConflictGroup group : manifest.conflicts) {
				boolean includesCandidate = false;
				for (MixinCandidate candidate : group.candidates) {
					if (mixinClassName.equals(candidate.mixinClass)) {
						includesCandidate = true;
						break;
					}
				}
				if (!includesCandidate)
					continue;

				ConflictSelection selection = MixinConflictGovernorModel.selectionFor(choices, group.id);
				return MixinConflictGovernorModel.isMixinEnabled(group, selection, mixinClassName);
			}
		} catch (RuntimeException exception) {
			MixinConflictGovernorConstants.logWarn("Failed to apply saved mixin governor choice for " + mixinClassName, exception);
		}
		return true;
	}

	/**
	 * Every group is updated, then the choices are saved once, which also regenerates the text
	 * file. Null inputs make this a no-op that writes nothing.
	 */
	public static void setModEnabledInAllConflicts(ConflictManifest manifest, UserChoices choices, String modId, boolean enabled) {
		if (manifest == null || manifest.conflicts == null || choices == null)
			return;
		for (ConflictGroup group : manifest.conflicts) {
			ConflictSelection selection = MixinConflictGovernorModel.selectionFor(choices, group.id);
			MixinConflictGovernorModel.setModEnabled(group, selection, modId, enabled);
		}
		saveChoices(choices);
	}

	/**
	 * Example: a group titled Foo with mod a on and mod b off becomes the lines Foo:, a:On; and
	 * b:Off;, then a blank line. A mod is shown by its display name when it has one.
	 */
	public static void writeReadableChoices(ConflictManifest manifest, UserChoices choices) {
		StringBuilder builder = new StringBuilder();
		builder.append("# SaveV Mixin Conflict Governor").append(System.lineSeparator());
		builder.append("# Format:").append(System.lineSeparator());
		builder.append("# Mixin conflict name:").append(System.lineSeparator());
		builder.append("# ModName:On;").append(System.lineSeparator());
		builder.append("# OtherMod:Off;").append(System.lineSeparator());
		builder.append(System.lineSeparator());

		// With no groups the file is cut down to its header and a note, so any earlier per-mod
		// lines are lost.
		if (manifest == null || manifest.conflicts == null || manifest.conflicts.isEmpty()) {
			builder.append("# No detected conflict groups yet. Launch with your full mod set, then reopen the config screen.").append(System.lineSeparator());
			writeText(readableChoicesPath(), builder.toString());
			return;
		}

		for (ConflictGroup group : manifest.conflicts) {
			builder.append(sanitizeReadableLabel(group.title())).append(":").append(System.lineSeparator());
			ConflictSelection selection = MixinConflictGovernorModel.selectionFor(choices, group.id);
			Map<String, Boolean> byMod = MixinConflictGovernorModel.modStates(group, selection);
			for (Map.Entry<String, Boolean> entry : byMod.entrySet()) {
				builder.append(readableModLabel(group, entry.getKey())).append(":").append(entry.getValue() ? "On" : "Off").append(";").append(System.lineSeparator());
			}
			builder.append(System.lineSeparator());
		}

		writeText(readableChoicesPath(), builder.toString());
	}

	public static void applyReadableChoices(ConflictManifest manifest, UserChoices choices) {
		if (manifest == null || manifest.conflicts == null || manifest.conflicts.isEmpty() || choices == null || !Files.exists(readableChoicesPath()))
			return;

		// Both the raw and the sanitized title map to the group, so a heading matches either form;
		// groups sharing a title resolve to the last one listed. If the text file is absent, the
		// JSON choices are left as they are.
		Map<String, ConflictGroup> byTitle = new LinkedHashMap<>();
		for (ConflictGroup group : manifest.conflicts) {
			byTitle.put(group.title(), group);
			byTitle.put(sanitizeReadableLabel(group.title()), group);
		}

		try {
			List<String> lines = Files.readAllLines(readableChoicesPath(), StandardCharsets.UTF_8);
			ConflictGroup currentGroup = null;
			Set<String> touchedMods = new LinkedHashSet<>();

			for (String rawLine : lines) {
				String line = rawLine == null ? "" : rawLine.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;

				// Entry parsing runs before heading detection. A heading such as Foo: has nothing
				// after its colon, so it fails as an entry and falls through. Entries before any
				// heading, or under a heading that matches no group, are skipped.
				ReadableEntry entry = parseReadableEntry(line);
				if (entry != null) {
					if (currentGroup == null)
						continue;
					String modId = resolveModId(currentGroup, entry.modLabel);
					boolean enabled = entry.enabled;
					ConflictSelection selection = MixinConflictGovernorModel.selectionFor(choices, currentGroup.id);
					// setModEnabled is called only when the file's state differs from the mod's
					// current state.
					if (!Boolean.valueOf(enabled).equals(MixinConflictGovernorModel.modStates(currentGroup, selection).get(modId)))
						MixinConflictGovernorModel.setModEnabled(currentGroup, selection, modId, enabled);
					touchedMods.add(modId);
					continue;
				}

				// A new heading closes the previous group and re-enables each of its mods that had
				// no line, so deleting a mod's line turns that mod on. The last group is closed
				// the same way after the loop.
				if (line.endsWith(":")) {
					flushUntouchedMods(currentGroup, choices, touchedMods);
					currentGroup = byTitle.get(line.substring(0, line.length() - 1).trim());
					touchedMods = new LinkedHashSet<>();
				}
			}

			flushUntouchedMods(currentGroup, choices, touchedMods);
		} catch (IOException exception) {
			MixinConflictGovernorConstants.logWarn("Failed to read " + readableChoicesPath(), exception);
		}
	}

	/**
	 * A missing file, a file that parses to null (such as an empty one), and any read or Gson
	 * parse failure all return the fallback. Only the failures are logged.
	 */
	private static <T> T readJson(Path path, Class<T> type, T fallback) {
		if (!Files.exists(path))
			return fallback;
		try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			T value = GSON.fromJson(reader, type);
			return value == null ? fallback : value;
		} catch (IOException | RuntimeException exception) {
			MixinConflictGovernorConstants.logWarn("Failed to read " + path, exception);
			return fallback;
		}
	}

	/**
	 * A failed write is logged and otherwise ignored, so callers carry on with their in-memory
	 * state.
	 */
	private static void writeJson(Path path, Object value) {
		try {
			Files.createDirectories(path.getParent());
			try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
				GSON.toJson(value, writer);
			}
		} catch (IOException exception) {
			MixinConflictGovernorConstants.logWarn("Failed to write " + path, exception);
		}
	}

	private static void writeText(Path path, String value) {
		try {
			Files.createDirectories(path.getParent());
			Files.writeString(path, value, StandardCharsets.UTF_8);
		} catch (IOException exception) {
			MixinConflictGovernorConstants.logWarn("Failed to write " + path, exception);
		}
	}

	/**
	 * Line breaks become spaces because a title that spans lines would no longer parse as one
	 * heading. A null or blank title becomes unknown.
	 */
	private static String sanitizeReadableLabel(String value) {
		if (value == null || value.isBlank())
			return "unknown";
		return value.replace("\r", " ").replace("\n", " ").trim();
	}

	private static String readableModLabel(ConflictGroup group, String modId) {
		for (MixinCandidate candidate : group.candidates) {
			if (modId.equals(normalizeModId(candidate.modId))) {
				String display = sanitizeReadableLabel(candidate.modDisplayName);
				return display.isBlank() || display.equals("unknown") ? modId : display;
			}
		}
		return modId;
	}

	/**
	 * Matching ignores case and surrounding spaces and checks each candidate's id, then its
	 * display name; the first match wins. A label that matches nothing is returned unchanged and
	 * used as the id.
	 */
	private static String resolveModId(ConflictGroup group, String modLabel) {
		String normalizedLabel = normalizeReadableLabel(modLabel);
		for (MixinCandidate candidate : group.candidates) {
			String modId = normalizeModId(candidate.modId);
			if (normalizedLabel.equals(normalizeReadableLabel(modId)) ||
					normalizedLabel.equals(normalizeReadableLabel(candidate.modDisplayName))) {
				return modId;
			}
		}
		return modLabel;
	}

	/**
	 * Example: "Some Mod : off ;" loses its trailing semicolon and splits at the last colon,
	 * giving label Some Mod and state false. Splitting at the last colon lets labels contain
	 * colons. No colon, a leading colon, nothing after the colon, or a state other than on, off,
	 * true or false (in any case) returns null.
	 */
	private static ReadableEntry parseReadableEntry(String line) {
		String normalized = line.endsWith(";") ? line.substring(0, line.length() - 1).trim() : line;
		int separator = normalized.lastIndexOf(':');
		if (separator <= 0 || separator >= normalized.length() - 1)
			return null;

		String state = normalized.substring(separator + 1).trim();
		if ("on".equalsIgnoreCase(state) || "true".equalsIgnoreCase(state))
			return new ReadableEntry(normalized.substring(0, separator).trim(), true);
		if ("off".equalsIgnoreCase(state) || "false".equalsIgnoreCase(state))
			return new ReadableEntry(normalized.substring(0, separator).trim(), false);
		return null;
	}

	private static String normalizeReadableLabel(String value) {
		return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
	}

	/**
	 * Null or blank ids become unknown_mod, so the id lookups in this class compare mods without
	 * an id under one shared key.
	 */
	private static String normalizeModId(String modId) {
		return modId == null || modId.isBlank() ? "unknown_mod" : modId;
	}

	/**
	 * The keys are copied into a list before any setModEnabled call, so the loop never walks the
	 * returned map while states change.
	 */
	private static void flushUntouchedMods(ConflictGroup group, UserChoices choices, Set<String> touchedMods) {
		if (group == null || choices == null)
			return;
		ConflictSelection selection = MixinConflictGovernorModel.selectionFor(choices, group.id);
		List<String> allMods = new ArrayList<>(MixinConflictGovernorModel.modStates(group, selection).keySet());
		for (String modId : allMods) {
			if (!touchedMods.contains(modId))
				MixinConflictGovernorModel.setModEnabled(group, selection, modId, true);
		}
	}

	private static final class ReadableEntry {
		private final String modLabel;
		private final boolean enabled;

		private ReadableEntry(String modLabel, boolean enabled) {
			this.modLabel = modLabel;
			this.enabled = enabled;
		}
	}

}
