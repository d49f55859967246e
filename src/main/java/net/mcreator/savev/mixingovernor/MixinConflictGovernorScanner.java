/*
 * Scans mod jars and build-output folders for mixin configs, reads each listed mixin class's
 * bytecode with ASM, and reports target methods that injectors from more than one mixin class
 * touch. scan normalizes and de-duplicates the sources, then scanSource either opens a jar as a
 * zip filesystem or gathers a folder's class and resource roots. Both paths find config names from
 * the manifest and from JSON file names, read mod identity from mods.toml, and feed each mixin
 * class to scanMixinClass. Every injector found lands in one shared groups map keyed
 * "targetClass|targetMethod". scan finally keeps the groups with two or more mixin classes, sorts
 * them and gives each a short hash id.
 */
package net.mcreator.savev.mixingovernor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

public final class MixinConflictGovernorScanner {
	private static final Gson GSON = new Gson();
	/**
	 * Both patterns run over the raw text of mods.toml rather than parsed TOML, so the first
	 * double-quoted match anywhere in the file wins; single-quoted values never match.
	 */
	private static final Pattern MOD_ID_PATTERN = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
	private static final Pattern DISPLAY_NAME_PATTERN = Pattern.compile("displayName\\s*=\\s*\"([^\"]+)\"");
	/**
	 * Maps ASM annotation descriptors to short labels; scanMixinClass ignores any method
	 * annotation whose descriptor is not a key here.
	 */
	private static final Map<String, String> INJECTOR_TYPES = Map.of("Lorg/spongepowered/asm/mixin/injection/Inject;", "Inject", "Lorg/spongepowered/asm/mixin/injection/Redirect;", "Redirect", "Lorg/spongepowered/asm/mixin/injection/ModifyArg;", "ModifyArg", "Lorg/spongepowered/asm/mixin/injection/ModifyArgs;", "ModifyArgs", "Lorg/spongepowered/asm/mixin/injection/ModifyConstant;", "ModifyConstant", "Lorg/spongepowered/asm/mixin/injection/ModifyVariable;", "ModifyVariable");

	private MixinConflictGovernorScanner() {
	}

	/**
	 * Failures are per source: an exception from one source is logged and the loop goes on, so the
	 * result holds whatever the other sources produced. sourceSummary counts the collection as
	 * passed, nulls and duplicates included; three paths with one null still give "3".
	 */
	public static MixinConflictGovernorModel.ConflictManifest scan(Collection<Path> sources) {
		MixinConflictGovernorModel.ConflictManifest manifest = new MixinConflictGovernorModel.ConflictManifest();
		manifest.generatedAtEpochMs = Instant.now().toEpochMilli();
		manifest.sourceSummary = Integer.toString(sources == null ? 0 : sources.size());

		Map<String, ConflictAccumulator> groups = new LinkedHashMap<>();
		Set<String> visitedSources = new LinkedHashSet<>();
		if (sources != null) {
			for (Path source : sources) {
				if (source == null) {
					continue;
				}

				// Normalizing before de-duplication makes a relative path and its absolute form
				// count as one source, so the same jar is never scanned twice.
				Path normalized = source.toAbsolutePath().normalize();
				if (!visitedSources.add(normalized.toString())) {
					continue;
				}

				try {
					scanSource(normalized, groups);
				} catch (Exception exception) {
					MixinConflictGovernorConstants.logWarn("Failed to scan mixin source " + normalized, exception);
				}
			}
		}

		// Only groups with more than one distinct mixin class survive; several injectors in one
		// mixin class on the same target stay a single candidate, so a class never conflicts with
		// itself.
		manifest.conflicts = groups.values().stream().filter(accumulator -> accumulator.candidates.size() > 1).map(ConflictAccumulator::toConflictGroup)
				.sorted(Comparator.comparing((MixinConflictGovernorModel.ConflictGroup group) -> group.targetClass).thenComparing(group -> group.targetMethod).thenComparing(MixinConflictGovernorModel.ConflictGroup::subtitle)).collect(Collectors.toCollection(ArrayList::new));
		return manifest;
	}

	/**
	 * Directories get the build-root treatment; any other entry must be a regular file whose name
	 * ends in ".jar" in any case, and everything else is skipped without a log line.
	 */
	private static void scanSource(Path source, Map<String, ConflictAccumulator> groups) throws IOException {
		if (Files.isDirectory(source)) {
			scanDirectorySource(source, buildDirectoryRoots(source), groups);
			return;
		}

		if (!Files.isRegularFile(source) || !source.toString().toLowerCase(Locale.ROOT).endsWith(".jar")) {
			return;
		}

		// The zip filesystem is closed when the try block ends, so every read of its paths has to
		// happen inside scanRoot.
		try (FileSystem fileSystem = FileSystems.newFileSystem(source)) {
			scanRoot(source, fileSystem.getPath("/"), groups);
		}
	}

	/**
	 * Configs and classes may sit in different roots, resources and compiled classes, so every
	 * lookup searches all roots in order and takes the first one where the file exists.
	 */
	private static void scanDirectorySource(Path source, List<Path> roots, Map<String, ConflictAccumulator> groups) throws IOException {
		ModDescriptor modDescriptor = readModDescriptor(roots, source);
		for (String configName : discoverMixinConfigNames(roots)) {
			Path configPath = resolveAnyRootPath(roots, configName);
			if (configPath == null || !Files.exists(configPath)) {
				continue;
			}
			scanMixinConfig(roots, configPath, configName, modDescriptor, groups);
		}
	}

	/**
	 * Single-root variant used for a jar's contents; config names are relative to the jar root.
	 */
	private static void scanRoot(Path source, Path root, Map<String, ConflictAccumulator> groups) throws IOException {
		ModDescriptor modDescriptor = readModDescriptor(root, source);
		for (String configName : discoverMixinConfigNames(root)) {
			Path configPath = resolveRootPath(root, configName);
			if (!Files.exists(configPath)) {
				continue;
			}
			scanMixinConfig(root, configPath, configName, modDescriptor, groups);
		}
	}

	/**
	 * A JSON file with no "package" key is dropped here, which also discards non-config files that
	 * discovery picked up by name. Class names from the "mixins", "client" and "server" arrays are
	 * scanned in that order. A class listed twice is scanned twice, but addCandidate keeps only
	 * the first entry per mixin class. Any exception, such as malformed JSON or a non-string
	 * package, ends this config only.
	 */
	private static void scanMixinConfig(List<Path> roots, Path configPath, String configName, ModDescriptor modDescriptor, Map<String, ConflictAccumulator> groups) {
		try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
			JsonObject json = GSON.fromJson(reader, JsonObject.class);
			if (json == null || !json.has("package")) {
				return;
			}

			String mixinPackage = json.get("package").getAsString();
			List<String> mixinClasses = new ArrayList<>();
			collectMixinClassNames(mixinPackage, mixinClasses, json.get("mixins"));
			collectMixinClassNames(mixinPackage, mixinClasses, json.get("client"));
			collectMixinClassNames(mixinPackage, mixinClasses, json.get("server"));
			for (String mixinClass : mixinClasses) {
				// Mixin class names are dotted, so they become a slash path plus ".class" to
				// locate the bytecode under a root.
				Path classPath = resolveAnyRootPath(roots, mixinClass.replace('.', '/') + ".class");
				if (classPath == null || !Files.exists(classPath)) {
					continue;
				}

				scanMixinClass(Files.readAllBytes(classPath), mixinClass, configName, modDescriptor, groups);
			}
		} catch (Exception exception) {
			MixinConflictGovernorConstants.logWarn("Failed to parse mixin config " + configName, exception);
		}
	}

	/**
	 * Same steps as the multi-root overload, but every path resolves against the single root with
	 * no null check, since resolveRootPath always returns a path.
	 */
	private static void scanMixinConfig(Path root, Path configPath, String configName, ModDescriptor modDescriptor, Map<String, ConflictAccumulator> groups) {
		try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
			JsonObject json = GSON.fromJson(reader, JsonObject.class);
			if (json == null || !json.has("package")) {
				return;
			}

			String mixinPackage = json.get("package").getAsString();
			List<String> mixinClasses = new ArrayList<>();
			collectMixinClassNames(mixinPackage, mixinClasses, json.get("mixins"));
			collectMixinClassNames(mixinPackage, mixinClasses, json.get("client"));
			collectMixinClassNames(mixinPackage, mixinClasses, json.get("server"));
			for (String mixinClass : mixinClasses) {
				Path classPath = resolveRootPath(root, mixinClass.replace('.', '/') + ".class");
				if (!Files.exists(classPath)) {
					continue;
				}

				scanMixinClass(Files.readAllBytes(classPath), mixinClass, configName, modDescriptor, groups);
			}
		} catch (Exception exception) {
			MixinConflictGovernorConstants.logWarn("Failed to parse mixin config " + configName, exception);
		}
	}

	// A Gradle build output keeps classes and resources in sibling folders; scan both together.
	private static List<Path> buildDirectoryRoots(Path source) {
		// The source itself is added first, so it wins whenever a file exists in more than one
		// root.
		LinkedHashSet<Path> roots = new LinkedHashSet<>();
		Path normalized = source.toAbsolutePath().normalize();
		roots.add(normalized);

		// Backslashes are converted and the text lowercased so the suffix checks also match
		// Windows paths and odd casing.
		String pathText = normalized.toString().replace('\\', '/').toLowerCase(Locale.ROOT);
		if (pathText.endsWith("/build/classes/java/main")) {
			// From ".../build/classes/java/main" three parents up (main, java, classes) reach
			// "build", giving "build/resources/main"; the resources branch needs only two.
			Path buildDir = normalized.getParent() != null && normalized.getParent().getParent() != null && normalized.getParent().getParent().getParent() != null ? normalized.getParent().getParent().getParent() : null;
			if (buildDir != null) {
				roots.add(buildDir.resolve("resources/main"));
			}
		} else if (pathText.endsWith("/build/resources/main")) {
			Path buildDir = normalized.getParent() != null && normalized.getParent().getParent() != null ? normalized.getParent().getParent() : null;
			if (buildDir != null) {
				roots.add(buildDir.resolve("classes/java/main"));
			}
		}

		// Roots missing on disk are dropped, so a build with no resources folder yields just the
		// source.
		return roots.stream().filter(Files::exists).collect(Collectors.toCollection(ArrayList::new));
	}

	private static void scanMixinClass(byte[] classBytes, String mixinClass, String configName, ModDescriptor modDescriptor, Map<String, ConflictAccumulator> groups) {
		ClassNode classNode = new ClassNode();
		// Only annotations are read, so frames and debug info are skipped to save work.
		new ClassReader(classBytes).accept(classNode, ClassReader.SKIP_FRAMES | ClassReader.SKIP_DEBUG);

		List<String> targets = extractMixinTargets(classNode);
		// A class with no @Mixin targets contributes nothing, even if it carries injector
		// annotations.
		if (targets.isEmpty()) {
			return;
		}

		for (MethodNode methodNode : classNode.methods) {
			for (AnnotationNode annotationNode : allAnnotations(methodNode)) {
				String injectorType = INJECTOR_TYPES.get(annotationNode.desc);
				if (injectorType == null) {
					continue;
				}

				// With no "method" attribute the injector is still grouped, under the placeholder
				// "<unknown>".
				List<String> targetMethods = stringList(annotationNode, "method");
				if (targetMethods.isEmpty()) {
					targetMethods = Collections.singletonList("<unknown>");
				}

				AnnotationNode atNode = annotation(annotationNode, "at");
				String atSignature = describeAt(atNode);
				int ordinal = ordinal(annotationNode, atNode);

				// Every target class is paired with every method string; two targets and three
				// methods give six keys, each receiving the same candidate data.
				for (String targetClass : targets) {
					for (String targetMethod : targetMethods) {
						// The method string is used exactly as written, so "tick" and "tick()V"
						// fall into different groups.
						String key = targetClass + "|" + targetMethod;
						ConflictAccumulator accumulator = groups.computeIfAbsent(key, unused -> new ConflictAccumulator(targetClass, targetMethod));
						// declaredIn comes from the bytecode's internal name, while mixinClass is
						// the name built from the config; the two can differ if the config lists a
						// class by another name.
						accumulator.addCandidate(mixinClass, classNode.name.replace('/', '.'), configName, modDescriptor, methodNode.name, injectorType, atSignature, ordinal);
					}
				}
			}
		}
	}

	private static List<String> extractMixinTargets(ClassNode classNode) {
		List<String> targets = new ArrayList<>();
		for (AnnotationNode annotationNode : allAnnotations(classNode)) {
			if (!Objects.equals(annotationNode.desc, MixinConflictGovernorConstants.MIXIN_ANNOTATION_DESC)) {
				continue;
			}

			Object values = value(annotationNode, "value");
			if (values instanceof List<?> list) {
				for (Object entry : list) {
					if (entry instanceof Type type) {
						targets.add(type.getClassName());
					}
				}
			}

			Object targetNames = value(annotationNode, "targets");
			if (targetNames instanceof List<?> targetList) {
				for (Object entry : targetList) {
					if (entry instanceof String targetName && !targetName.isBlank()) {
						targets.add(targetName.replace('/', '.'));
					}
				}
			}
		}

		return targets.stream().distinct().collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * Visible and invisible lists are merged so an annotation is found whatever its retention.
	 */
	private static List<AnnotationNode> allAnnotations(ClassNode classNode) {
		List<AnnotationNode> annotations = new ArrayList<>();
		if (classNode.visibleAnnotations != null) {
			annotations.addAll(classNode.visibleAnnotations);
		}
		if (classNode.invisibleAnnotations != null) {
			annotations.addAll(classNode.invisibleAnnotations);
		}
		return annotations;
	}

	/**
	 * Same merge as the class overload, applied to a method's annotations.
	 */
	private static List<AnnotationNode> allAnnotations(MethodNode methodNode) {
		List<AnnotationNode> annotations = new ArrayList<>();
		if (methodNode.visibleAnnotations != null) {
			annotations.addAll(methodNode.visibleAnnotations);
		}
		if (methodNode.invisibleAnnotations != null) {
			annotations.addAll(methodNode.invisibleAnnotations);
		}
		return annotations;
	}

	/**
	 * A missing or non-array element is ignored, as are non-primitive and blank entries; each
	 * remaining entry is prefixed with the package, so package "a.b" and entry "C" give "a.b.C".
	 */
	private static void collectMixinClassNames(String mixinPackage, List<String> output, JsonElement element) {
		if (!(element instanceof JsonArray jsonArray)) {
			return;
		}

		for (JsonElement jsonElement : jsonArray) {
			if (!jsonElement.isJsonPrimitive()) {
				continue;
			}

			String value = jsonElement.getAsString();
			if (value == null || value.isBlank()) {
				continue;
			}

			output.add(mixinPackage + "." + value);
		}
	}

	/**
	 * Manifest "MixinConfigs" entries come first, split on commas and trimmed; then the whole root
	 * is walked for any file whose name contains "mixin" and ends in ".json". Names are stored
	 * relative to the root with forward slashes, so a manifest entry and the same file found by
	 * walking merge into one set entry. A manifest read failure is logged and the walk still runs.
	 */
	private static Set<String> discoverMixinConfigNames(Path root) throws IOException {
		LinkedHashSet<String> configNames = new LinkedHashSet<>();

		Path manifestPath = resolveRootPath(root, "META-INF/MANIFEST.MF");
		if (Files.exists(manifestPath)) {
			try (InputStream inputStream = Files.newInputStream(manifestPath)) {
				Manifest manifest = new Manifest(inputStream);
				Attributes mainAttributes = manifest.getMainAttributes();
				String declaredConfigs = mainAttributes.getValue("MixinConfigs");
				if (declaredConfigs != null) {
					for (String token : declaredConfigs.split(",")) {
						String trimmed = token.trim();
						if (!trimmed.isBlank()) {
							configNames.add(trimmed);
						}
					}
				}
			} catch (IOException exception) {
				MixinConflictGovernorConstants.logWarn("Failed to read manifest at " + manifestPath, exception);
			}
		}

		try (Stream<Path> walk = Files.walk(root)) {
			walk.filter(Files::isRegularFile).filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).contains("mixin")).filter(path -> path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json")).forEach(path -> configNames.add(relativizeRoot(root, path)));
		}

		return configNames;
	}

	/**
	 * Union over all roots, keeping root order and dropping names found in more than one root.
	 */
	private static Set<String> discoverMixinConfigNames(List<Path> roots) throws IOException {
		LinkedHashSet<String> configNames = new LinkedHashSet<>();
		for (Path root : roots) {
			configNames.addAll(discoverMixinConfigNames(root));
		}
		return configNames;
	}

	/**
	 * Defaults come from the source's file name minus its last extension, e.g. "coolmod-1.2.jar"
	 * gives modId and displayName "coolmod-1.2". mods.toml values replace them only when the
	 * patterns match; a read failure keeps the defaults.
	 */
	private static ModDescriptor readModDescriptor(Path root, Path source) {
		ModDescriptor descriptor = new ModDescriptor();
		descriptor.source = source.toString();
		descriptor.modId = stripJarExtension(source.getFileName() == null ? "unknown" : source.getFileName().toString());
		descriptor.displayName = descriptor.modId;

		Path modsToml = resolveRootPath(root, "META-INF/mods.toml");
		if (!Files.exists(modsToml)) {
			return descriptor;
		}

		try {
			String raw = Files.readString(modsToml, StandardCharsets.UTF_8);
			Matcher idMatcher = MOD_ID_PATTERN.matcher(raw);
			if (idMatcher.find()) {
				descriptor.modId = idMatcher.group(1);
			}

			Matcher displayMatcher = DISPLAY_NAME_PATTERN.matcher(raw);
			if (displayMatcher.find()) {
				descriptor.displayName = displayMatcher.group(1);
			}
		} catch (IOException exception) {
			MixinConflictGovernorConstants.logWarn("Failed to read mod descriptor from " + modsToml, exception);
		}

		return descriptor;
	}

	/**
	 * Uses the first root that has META-INF/mods.toml; if none has one, the call falls through to
	 * the file-name defaults, using the first root or the source itself.
	 */
	private static ModDescriptor readModDescriptor(List<Path> roots, Path source) {
		for (Path root : roots) {
			Path modsToml = resolveRootPath(root, "META-INF/mods.toml");
			if (Files.exists(modsToml)) {
				return readModDescriptor(root, source);
			}
		}

		return readModDescriptor(roots.isEmpty() ? source : roots.get(0), source);
	}

	/**
	 * A leading slash is stripped because resolving an absolute string would ignore the root; a
	 * blank path resolves to the root itself.
	 */
	private static Path resolveRootPath(Path root, String relativePath) {
		if (relativePath == null || relativePath.isBlank()) {
			return root;
		}

		String normalized = relativePath.startsWith("/") ? relativePath.substring(1) : relativePath;
		return root.resolve(normalized.replace('\\', '/'));
	}

	/**
	 * Returns null when no root holds the file, which is why the multi-root callers check for null
	 * before Files.exists.
	 */
	private static Path resolveAnyRootPath(List<Path> roots, String relativePath) {
		for (Path root : roots) {
			Path candidate = resolveRootPath(root, relativePath);
			if (Files.exists(candidate)) {
				return candidate;
			}
		}

		return null;
	}

	private static String relativizeRoot(Path root, Path file) {
		return root.relativize(file).toString().replace('\\', '/');
	}

	/**
	 * dot > 0 keeps a name that only starts with a dot, such as ".hidden", whole.
	 */
	private static String stripJarExtension(String value) {
		int dot = value.lastIndexOf('.');
		return dot > 0 ? value.substring(0, dot) : value;
	}

	// ASM stores annotation values as a flat list of alternating name/value entries.
	private static Object value(AnnotationNode annotationNode, String key) {
		if (annotationNode == null || annotationNode.values == null) {
			return null;
		}

		// Stepping by two and stopping before the last index avoids reading past an odd trailing
		// name; for values [method, list, at, node], key "at" matches index 2 and returns node.
		for (int index = 0; index < annotationNode.values.size() - 1; index += 2) {
			if (Objects.equals(annotationNode.values.get(index), key)) {
				return annotationNode.values.get(index + 1);
			}
		}

		return null;
	}

	/**
	 * "at" may be a single annotation or an array of them; for an array only the first nested
	 * annotation is used.
	 */
	private static AnnotationNode annotation(AnnotationNode annotationNode, String key) {
		Object value = value(annotationNode, key);
		if (value instanceof AnnotationNode nested) {
			return nested;
		}

		if (value instanceof List<?> list) {
			for (Object entry : list) {
				if (entry instanceof AnnotationNode nestedEntry) {
					return nestedEntry;
				}
			}
		}

		return null;
	}

	/**
	 * Accepts a single string or a list of strings, keeping only the String entries; any other
	 * value gives an empty, mutable list.
	 */
	private static List<String> stringList(AnnotationNode annotationNode, String key) {
		Object value = value(annotationNode, key);
		if (value instanceof String stringValue) {
			return new ArrayList<>(Collections.singletonList(stringValue));
		}

		if (value instanceof List<?> list) {
			List<String> results = new ArrayList<>();
			for (Object entry : list) {
				if (entry instanceof String entryText) {
					results.add(entryText);
				}
			}
			return results;
		}

		return new ArrayList<>();
	}

	/**
	 * Only Integer values count; a missing annotation, absent key or other type gives the
	 * fallback.
	 */
	private static int intValue(AnnotationNode annotationNode, String key, int fallback) {
		Object value = value(annotationNode, key);
		return value instanceof Integer integerValue ? integerValue : fallback;
	}

	private static int ordinal(AnnotationNode injectorAnnotation, AnnotationNode atNode) {
		int atOrdinal = intValue(atNode, "ordinal", -1);
		if (atOrdinal >= 0) {
			return atOrdinal;
		}

		return intValue(injectorAnnotation, "ordinal", -1);
	}

	/**
	 * Builds a readable injection point: value "INVOKE", target "La;b()V" and shift BY with by 2
	 * give "INVOKE -> La;b()V shift=BY(2)". Shift NONE is left out, and "by" is printed only for
	 * BY.
	 */
	private static String describeAt(AnnotationNode atNode) {
		if (atNode == null) {
			return "<no @At>";
		}

		String value = stringValue(atNode, "value", "");
		String target = stringValue(atNode, "target", "");
		String shift = enumValue(atNode, "shift", "NONE");
		int by = intValue(atNode, "by", 0);

		StringBuilder builder = new StringBuilder(value.isBlank() ? "<unknown>" : value);
		if (!target.isBlank()) {
			builder.append(" -> ").append(target);
		}
		if (!"NONE".equals(shift)) {
			builder.append(" shift=").append(shift);
			if ("BY".equals(shift)) {
				builder.append("(").append(by).append(")");
			}
		}
		return builder.toString();
	}

	private static String stringValue(AnnotationNode annotationNode, String key, String fallback) {
		Object value = value(annotationNode, key);
		return value instanceof String stringValue ? stringValue : fallback;
	}

	/**
	 * ASM stores enum annotation values as a two-element String array of type descriptor and
	 * constant name; the name is returned.
	 */
	private static String enumValue(AnnotationNode annotationNode, String key, String fallback) {
		Object value = value(annotationNode, key);
		if (value instanceof String[] enumValue && enumValue.length == 2) {
			return enumValue[1];
		}
		return fallback;
	}

	/**
	 * Takes the text after the last dot, or the whole name if there is none.
	 */
	private static String shortMixinName(String className) {
		int lastDot = className.lastIndexOf('.');
		return lastDot >= 0 ? className.substring(lastDot + 1) : className;
	}

	/**
	 * Hashes the group key and then each candidate's mixin class, sorted so the id does not depend
	 * on discovery order. A zero byte before each name keeps "ab"+"c" apart from "a"+"bc". The id
	 * is the first 12 hex digits of SHA-1, with a weaker hash of the key and candidate count as
	 * fallback.
	 */
	private static String conflictId(String key, List<MixinConflictGovernorModel.MixinCandidate> candidates) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(key.getBytes(StandardCharsets.UTF_8));
			for (MixinConflictGovernorModel.MixinCandidate candidate : candidates.stream().sorted(Comparator.comparing(item -> item.mixinClass)).toList()) {
				digest.update((byte) 0);
				digest.update(candidate.mixinClass.getBytes(StandardCharsets.UTF_8));
			}
			StringBuilder builder = new StringBuilder();
			for (byte value : digest.digest()) {
				builder.append(String.format(Locale.ROOT, "%02x", value));
			}
			return builder.substring(0, 12);
		} catch (NoSuchAlgorithmException exception) {
			return Integer.toHexString(Objects.hash(key, candidates.size()));
		}
	}

	/**
	 * One accumulator per "targetClass|targetMethod" key, holding candidates keyed by mixin class
	 * in insertion order; the candidate count decides whether scan reports the group.
	 */
	private static final class ConflictAccumulator {
		private final String key;
		private final String targetClass;
		private final String targetMethod;
		private final Map<String, MixinConflictGovernorModel.MixinCandidate> candidates = new LinkedHashMap<>();

		private ConflictAccumulator(String targetClass, String targetMethod) {
			this.key = targetClass + "|" + targetMethod;
			this.targetClass = targetClass;
			this.targetMethod = targetMethod;
		}

		private void addCandidate(String mixinClass, String declaredClass, String configName, ModDescriptor modDescriptor, String injectorMethod, String injectorType, String atSignature, int ordinal) {
			candidates.computeIfAbsent(mixinClass, unused -> {
				MixinConflictGovernorModel.MixinCandidate candidate = new MixinConflictGovernorModel.MixinCandidate();
				candidate.mixinClass = mixinClass;
				candidate.mixinSimpleName = shortMixinName(mixinClass);
				candidate.modId = modDescriptor.modId;
				candidate.modDisplayName = modDescriptor.displayName;
				candidate.configName = configName;
				candidate.declaredIn = declaredClass;
				candidate.injectorMethod = injectorMethod;
				candidate.injectorType = injectorType;
				candidate.atSignature = atSignature;
				candidate.ordinal = ordinal;
				return candidate;
			});
		}

		/**
		 * The candidate list is copied in insertion order, and the id is computed from that copy.
		 */
		private MixinConflictGovernorModel.ConflictGroup toConflictGroup() {
			MixinConflictGovernorModel.ConflictGroup group = new MixinConflictGovernorModel.ConflictGroup();
			group.targetClass = targetClass;
			group.targetMethod = targetMethod;
			group.candidates = new ArrayList<>(candidates.values());
			group.id = conflictId(key, group.candidates);
			return group;
		}
	}

	/**
	 * Fields start as placeholders that readModDescriptor overwrites with file-name defaults or
	 * mods.toml values.
	 */
	private static final class ModDescriptor {
		private String modId = "unknown";
		private String displayName = "unknown";
		private String source = "";
	}
}
