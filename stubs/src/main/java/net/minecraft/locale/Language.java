// Stand-in for Minecraft's Language: only what savev calls; not the real class.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.ModList;

// Host: en_us translations of the game's own namespaces and of the mods the launcher loaded, read from the class path once.
public class Language {
	private static final List<String> NAMESPACES = List.of("minecraft", "forge", "jujutsucraft");
	private static Language instance;
	private final Map<String, String> entries = new HashMap<>();

	private Language() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = Language.class.getClassLoader();
		List<String> namespaces = new ArrayList<>(NAMESPACES);
		namespaces.addAll(ModList.get().modIds());
		for (String ns : namespaces) {
			try {
				Enumeration<URL> urls = loader.getResources("assets/" + ns + "/lang/en_us.json");
				while (urls.hasMoreElements()) {
					try (InputStream in = urls.nextElement().openStream()) {
						JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
						for (Map.Entry<String, JsonElement> e : json.entrySet())
							if (e.getValue().isJsonPrimitive())
								entries.put(e.getKey(), e.getValue().getAsString());
					}
				}
			} catch (Exception e) {
				System.err.println("Language: could not read " + ns + " translations: " + e);
			}
		}
	}

	// getInstance
	public static synchronized Language m_128107_() {
		if (instance == null)
			instance = new Language();
		return instance;
	}

	// getOrDefault(key): the key itself when missing
	public String m_6834_(String key) {
		return entries.getOrDefault(key, key);
	}

}
