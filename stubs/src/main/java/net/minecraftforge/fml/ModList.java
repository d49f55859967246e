// Stand-in for Forge's ModList: the mods the launcher loaded, with their files; not the real class.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.locating.IModFile;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	private final Map<String, IModFileInfo> mods = new LinkedHashMap<>();

	public static ModList get() {
		return INSTANCE;
	}

	public synchronized List<IModFileInfo> getModFiles() {
		return new ArrayList<>(mods.values());
	}

	/** Host-internal: the ids of the mods the launcher loaded. */
	public synchronized List<String> modIds() {
		return new ArrayList<>(mods.keySet());
	}

	/** Host-internal: the launcher records each loaded mod and its jar (or classes folder; null if unknown). */
	public synchronized void addMod(String modId, Path file) {
		IModFile modFile = () -> file;
		mods.put(modId, () -> modFile);
	}
}
