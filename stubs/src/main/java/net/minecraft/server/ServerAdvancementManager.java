// Stand-in for Minecraft's ServerAdvancementManager: the advancements found under data/*/advancements/ on the class path; not the real class.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	private Map<ResourceLocation, Advancement> advancements;

	// getAdvancement
	public Advancement m_136041_(ResourceLocation id) {
		return all().get(id);
	}

	/**
	 * The map is filled once, on the first lookup, and never rebuilt, whereas the game rebuilds
	 * its advancements on each data pack reload.
	 */
	private synchronized Map<ResourceLocation, Advancement> all() {
		if (advancements == null) {
			advancements = new LinkedHashMap<>();
			for (File root : classPathRoots())
				scan(root);
		}
		return advancements;
	}

	private static Set<File> classPathRoots() {
		Set<File> roots = new LinkedHashSet<>();
		for (String p : System.getProperty("java.class.path", "").split(File.pathSeparator))
			if (!p.isEmpty())
				roots.add(new File(p).getAbsoluteFile());
		for (ClassLoader cl : List.of(Thread.currentThread().getContextClassLoader(), ServerAdvancementManager.class.getClassLoader()))
			for (; cl != null; cl = cl.getParent())
				if (cl instanceof URLClassLoader ucl)
					for (URL url : ucl.getURLs())
						if ("file".equals(url.getProtocol()))
							try {
								roots.add(new File(url.toURI()).getAbsoluteFile());
							} catch (Exception ignored) {
							}
		return roots;
	}

	private void scan(File root) {
		try {
			if (root.isDirectory()) {
				Path data = root.toPath().resolve("data");
				if (!Files.isDirectory(data))
					return;
				try (Stream<Path> files = Files.walk(data)) {
					for (Path f : (Iterable<Path>) files::iterator) {
						String rel = root.toPath().relativize(f).toString().replace(File.separatorChar, '/');
						if (Files.isRegularFile(f))
							try (InputStream in = Files.newInputStream(f)) {
								add(rel, in);
							}
					}
				}
			} else if (root.isFile() && root.getName().endsWith(".jar")) {
				try (JarFile jar = new JarFile(root)) {
					for (JarEntry e : java.util.Collections.list(jar.entries()))
						if (!e.isDirectory())
							try (InputStream in = jar.getInputStream(e)) {
								add(e.getName(), in);
							}
				}
			}
		} catch (IOException e) {
			System.err.println("[host] cannot read advancements from " + root + ": " + e);
		}
	}

	// data/<namespace>/advancements/<path>.json
	private void add(String name, InputStream in) throws IOException {
		String[] parts = name.split("/", 4);
		if (parts.length < 4 || !parts[0].equals("data") || !parts[2].equals("advancements") || !name.endsWith(".json"))
			return;
		ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
		// The first class-path root holding an id wins here, while in the game the data pack order
		// decides which copy is used.
		if (advancements.containsKey(id))
			return;
		List<String> criteria = new ArrayList<>();
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			JsonElement json = JsonParser.parseReader(r);
			if (json.isJsonObject() && json.getAsJsonObject().has("criteria")) {
				JsonObject c = json.getAsJsonObject().getAsJsonObject("criteria");
				criteria.addAll(c.keySet());
			}
		} catch (RuntimeException e) {
			// A file that fails to parse is still registered here, with no criteria, while the
			// game logs it and leaves that advancement out.
			System.err.println("[host] bad advancement " + id + ": " + e);
		}
		advancements.put(id, new Advancement(id, criteria));
	}
}
