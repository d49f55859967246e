// Stand-in for blaze3d's audio Channel: keeps its settings and prints what it would play; no real audio.
package com.mojang.blaze3d.audio;

import java.io.IOException;

import net.minecraft.client.sounds.AudioStream;

public class Channel {
	private boolean looping;
	private boolean relative;
	private float volume = 1.0F;
	private AudioStream stream;
	private boolean playing;

	// setLooping
	public void m_83670_(boolean looping) {
		this.looping = looping;
	}

	// disableAttenuation
	public void m_83681_() {
	}

	// setRelative
	public void m_83663_(boolean relative) {
		this.relative = relative;
	}

	// setVolume
	public void m_83666_(float volume) {
		this.volume = volume;
	}

	// attachBufferStream
	public void m_83658_(AudioStream stream) {
		this.stream = stream;
	}

	// play
	public void m_83672_() {
		if (stream == null)
			return;
		playing = true;
		System.out.println("[sound] playing " + stream + (looping ? ", looping" : "") + String.format(java.util.Locale.ROOT, ", volume %.2f", volume));
	}

	// stop
	public void m_83679_() {
		if (playing)
			System.out.println("[sound] stopped " + stream);
		playing = false;
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
			stream = null;
		}
	}
}
