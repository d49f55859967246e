/*
 * Plays every .ogg file in a folder under the game's mods directory as a looping stream while the
 * local player has the domain expansion effect, and stops them when it ends. onClientTick polls
 * the effect each tick: it starts playback when no channel is registered, and otherwise pushes
 * volume changes. Channels arrive asynchronously, so PLAYBACK_SESSION is bumped on each start and
 * stop, and each callback compares its captured session, stopping channels from older sessions.
 * The audio engine is reached through reflected fields cached in statics, and statusMessage keeps
 * the latest outcome for display.
 */
package net.mcreator.savev.client;

import com.mojang.blaze3d.audio.Channel;
import com.mojang.blaze3d.audio.Library;
import com.mojang.blaze3d.audio.OggAudioStream;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.LoopingAudioStream;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "savev", value = Dist.CLIENT)
public class DomainThemeManager {
	private static final Logger LOGGER = LogManager.getLogger(DomainThemeManager.class);
	private static final Path THEMES_FOLDER = FMLPaths.GAMEDIR.get().resolve("mods").resolve("savev_domain_themes");
	/**
	 * Maps each playing theme file to its channel handle. Channel callbacks write to it, hence the
	 * concurrent map, and onClientTick treats an empty map as nothing playing.
	 */
	private static final Map<Path, ChannelAccess.ChannelHandle> ACTIVE_HANDLES = new ConcurrentHashMap<>();
	private static final AtomicInteger PLAYBACK_SESSION = new AtomicInteger();

	private static Field soundEngineField;
	private static Field channelAccessField;
	private static Field soundLoadedField;
	private static boolean folderReady;
	private static String statusMessage = "No domain themes loaded yet.";
	private static List<String> cachedThemeNames = List.of();
	/**
	 * -1 marks that no volume has been applied to current channels.
	 */
	private static float cachedVolume = -1.0F;

	public static Path getThemesFolder() {
		ensureThemesFolder();
		return THEMES_FOLDER;
	}

	public static void ensureThemesFolder() {
		// folderReady is set only after a successful create, so a failure is retried on the next
		// call.
		if (folderReady)
			return;
		try {
			Files.createDirectories(THEMES_FOLDER);
			folderReady = true;
		} catch (IOException exception) {
			statusMessage = "Failed to create domain themes folder.";
			LOGGER.error("Failed to create domain themes folder at {}", THEMES_FOLDER, exception);
		}
	}

	public static void openThemesFolder() {
		ensureThemesFolder();
		Util.m_137581_().m_137644_(THEMES_FOLDER.toFile());
		statusMessage = "Opened domain themes folder.";
	}

	public static void reloadThemes() {
		cachedThemeNames = scanThemeNames();
		stopAllPlayback();
		// Stopping and then restarting picks up added or removed files while the effect is active.
		if (hasActiveDomainExpansion())
			startPlayback();
		else
			statusMessage = cachedThemeNames.isEmpty() ? "No .ogg files found in domain themes folder." : "Reloaded " + cachedThemeNames.size() + " theme file(s).";
	}

	public static List<String> getCachedThemeNames() {
		// An empty list triggers a rescan, so an empty folder is listed again on every call.
		if (cachedThemeNames.isEmpty())
			cachedThemeNames = scanThemeNames();
		return cachedThemeNames;
	}

	public static String getStatusMessage() {
		return statusMessage;
	}

	public static Component buildFolderPathComponent() {
		return Component.m_237113_(getThemesFolder().toString());
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft minecraft = Minecraft.m_91087_();
		// Without a player or a level no world is loaded, so everything stops.
		if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
			stopAllPlayback();
			return;
		}
		boolean active = minecraft.f_91074_.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		if (active) {
			if (ACTIVE_HANDLES.isEmpty())
				startPlayback();
			else
				updateActiveVolume();
		} else if (!ACTIVE_HANDLES.isEmpty()) {
			stopAllPlayback();
		}
	}

	private static void startPlayback() {
		ensureThemesFolder();
		List<Path> themeFiles = scanThemeFiles();
		cachedThemeNames = themeFiles.stream().map(path -> path.getFileName().toString()).toList();
		if (themeFiles.isEmpty()) {
			statusMessage = "No .ogg files found in domain themes folder.";
			return;
		}
		ChannelAccess channelAccess = getChannelAccess();
		if (channelAccess == null) {
			// Keeps the reflection failure text; any other message set by getChannelAccess is
			// replaced, e.g. "audio engine is not ready yet" becomes the still-starting text.
			if (!"Failed to access Minecraft audio engine internals.".equals(statusMessage))
				statusMessage = "Minecraft audio is still starting. Try again in a moment.";
			return;
		}
		// Channels created for an outdated session are stopped as soon as they become available
		int session = PLAYBACK_SESSION.incrementAndGet();
		float volume = getConfiguredVolume();
		cachedVolume = volume;
		statusMessage = "Playing " + themeFiles.size() + " domain theme file(s).";
		for (Path themeFile : themeFiles) {
			// Each file gets its own streaming channel, so three files play as three overlapping
			// loops.
			channelAccess.m_120128_(Library.Pool.STREAMING).thenAccept(handle -> {
				if (handle == null) {
					statusMessage = "Could not allocate audio channel for domain theme.";
					return;
				}
				// A stop or restart since this request has bumped the counter, so the late channel
				// is stopped instead of played.
				if (session != PLAYBACK_SESSION.get()) {
					handle.m_120154_(Channel::m_83679_);
					return;
				}
				handle.m_120154_(channel -> configureAndPlayChannel(handle, channel, themeFile, session, volume));
			});
		}
	}

	private static void configureAndPlayChannel(ChannelAccess.ChannelHandle handle, Channel channel, Path themeFile, int session, float volume) {
		// Checked again because the session can change between allocation and this execute
		// callback.
		if (session != PLAYBACK_SESSION.get()) {
			channel.m_83679_();
			return;
		}
		InputStream stream = null;
		try {
			stream = Files.newInputStream(themeFile);
			channel.m_83670_(true);
			channel.m_83681_();
			channel.m_83663_(false);
			channel.m_83666_(volume);
			channel.m_83658_(new LoopingAudioStream(OggAudioStream::new, stream));
			channel.m_83672_();
			// A file is registered only after play starts, so a failed file never counts as
			// active.
			ACTIVE_HANDLES.put(themeFile, handle);
		} catch (IOException exception) {
			// On success the looping audio stream holds the input stream; only this failure path
			// closes it here.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ignored) {
				}
			}
			ACTIVE_HANDLES.remove(themeFile);
			channel.m_83679_();
			statusMessage = "Failed to load " + themeFile.getFileName() + ".";
			LOGGER.error("Failed to load domain theme {}", themeFile, exception);
		}
	}

	private static void updateActiveVolume() {
		float volume = getConfiguredVolume();
		// Differences under 0.001 are skipped, so an unchanged slider does not resend the volume
		// every tick.
		if (Math.abs(volume - cachedVolume) < 0.001F)
			return;
		cachedVolume = volume;
		ACTIVE_HANDLES.values().forEach(handle -> handle.m_120154_(channel -> channel.m_83666_(volume)));
	}

	public static void stopAllPlayback() {
		// Incrementing first invalidates channel requests still pending, which stop themselves
		// when they arrive.
		PLAYBACK_SESSION.incrementAndGet();
		ACTIVE_HANDLES.forEach((path, handle) -> handle.m_120154_(Channel::m_83679_));
		ACTIVE_HANDLES.clear();
		cachedVolume = -1.0F;
	}

	private static boolean hasActiveDomainExpansion() {
		Minecraft minecraft = Minecraft.m_91087_();
		return minecraft.f_91074_ != null && minecraft.f_91074_.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
	}

	private static List<Path> scanThemeFiles() {
		ensureThemesFolder();
		try (Stream<Path> stream = Files.list(THEMES_FOLDER)) {
			// Keeps regular files ending in .ogg in any letter case, sorted case-insensitively, so
			// "b.OGG" and "A.ogg" come out as A.ogg, b.OGG.
			return stream.filter(Files::isRegularFile).filter(path -> path.getFileName().toString().toLowerCase().endsWith(".ogg")).sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase())).collect(Collectors.toCollection(ArrayList::new));
		} catch (IOException exception) {
			statusMessage = "Failed to read domain themes folder.";
			LOGGER.error("Failed to scan domain themes folder {}", THEMES_FOLDER, exception);
			// A read failure yields an empty list, which callers treat as no themes.
			return List.of();
		}
	}

	private static List<String> scanThemeNames() {
		return scanThemeFiles().stream().map(path -> path.getFileName().toString()).toList();
	}

	private static float getConfiguredVolume() {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft == null) return 1.0F;
		// Master volume times records volume; e.g. 0.5 and 0.8 give 0.4.
		return minecraft.f_91066_.m_92147_(SoundSource.MASTER) * minecraft.f_91066_.m_92147_(SoundSource.RECORDS);
	}

	private static ChannelAccess getChannelAccess() {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft == null)
			return null;
		try {
			SoundEngine soundEngine = getSoundEngine(minecraft.m_91106_());
			if (soundEngine == null) {
				statusMessage = "Minecraft audio engine is not ready yet.";
				return null;
			}
			if (!isSoundEngineLoaded(soundEngine)) {
				statusMessage = "Minecraft audio is still starting. Try again in a moment.";
				return null;
			}
			// Each reflected field is resolved once and then reused from its static.
			if (channelAccessField == null)
				channelAccessField = resolveField(SoundEngine.class, "channelAccess", ChannelAccess.class);
			ChannelAccess channelAccess = (ChannelAccess) channelAccessField.get(soundEngine);
			if (channelAccess != null)
				return channelAccess;
			statusMessage = "Minecraft audio channels are not ready yet.";
			return null;
		} catch (ReflectiveOperationException exception) {
			statusMessage = "Failed to access Minecraft audio engine internals.";
			LOGGER.error("Failed to access sound engine internals for domain themes", exception);
			return null;
		}
	}

	private static SoundEngine getSoundEngine(SoundManager soundManager) throws ReflectiveOperationException {
		if (soundManager == null)
			return null;
		if (soundEngineField == null)
			soundEngineField = resolveField(SoundManager.class, "soundEngine", SoundEngine.class);
		return (SoundEngine) soundEngineField.get(soundManager);
	}

	private static boolean isSoundEngineLoaded(SoundEngine soundEngine) throws ReflectiveOperationException {
		if (soundEngine == null)
			return false;
		if (soundLoadedField == null)
			soundLoadedField = resolveField(SoundEngine.class, "loaded", boolean.class);
		return soundLoadedField.getBoolean(soundEngine);
	}

	/**
	 * The type match uses ==, so a field declared as a subtype or supertype is never picked; when
	 * neither lookup finds a field, NoSuchFieldException propagates and getChannelAccess reports
	 * it.
	 */
	private static Field resolveField(Class<?> owner, String preferredName, Class<?> expectedType) throws ReflectiveOperationException {
		try {
			Field field = owner.getDeclaredField(preferredName);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException ignored) {
			// Field names differ in obfuscated environments, so fall back to the first field of the expected type
			for (Field field : owner.getDeclaredFields()) {
				if (field.getType() == expectedType) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		throw new NoSuchFieldException("Could not find field " + preferredName + " on " + owner.getName());
	}
}
