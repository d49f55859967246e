/*
 * Rebuilds the mixin conflict manifest: collects the file path of each loaded mod plus the code
 * location of this mod's own class, scans them, and saves the result. Only one refresh runs at a
 * time, and overlapping calls return at once.
 */
package net.mcreator.savev.mixingovernor;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.mcreator.savev.SavevMod;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModFileInfo;

public final class MixinConflictGovernorRuntime {
	/**
	 * compareAndSet lets one caller in and makes others skip rather than wait. The reset in
	 * finally keeps a failed scan from blocking later refreshes.
	 */
	private static final AtomicBoolean REFRESHING = new AtomicBoolean(false);

	private MixinConflictGovernorRuntime() {
	}

	public static void refreshManifest() {
		if (!REFRESHING.compareAndSet(false, true))
			return;

		try {
			List<Path> sources = new ArrayList<>();
			LinkedHashSet<String> seen = new LinkedHashSet<>();

			for (IModFileInfo modFileInfo : ModList.get().getModFiles()) {
				Path path = modFileInfo.getFile().getFilePath();
				if (path == null)
					continue;
				// Dedupes by absolute normalized path string but keeps the path object as given.
				if (seen.add(path.toAbsolutePath().normalize().toString()))
					sources.add(path);
			}

			try {
				// A failure here is only logged, and the scan goes on without this location.
				Path ownCodePath = Path.of(SavevMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				if (seen.add(ownCodePath.toAbsolutePath().normalize().toString()))
					sources.add(ownCodePath);
			} catch (URISyntaxException | RuntimeException exception) {
				MixinConflictGovernorConstants.logWarn("Failed to resolve own code source for mixin governor scan", exception);
			}

			MixinConflictGovernorIO.saveManifest(MixinConflictGovernorScanner.scan(sources));
		} catch (Exception exception) {
			MixinConflictGovernorConstants.logWarn("Failed to refresh mixin governor manifest", exception);
		} finally {
			REFRESHING.set(false);
		}
	}
}
