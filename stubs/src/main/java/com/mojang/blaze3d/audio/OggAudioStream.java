// Stand-in for blaze3d's OggAudioStream: checks the Ogg header and counts the bytes; decodes nothing.
package com.mojang.blaze3d.audio;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.sounds.AudioStream;

public class OggAudioStream implements AudioStream {
	private final int size;

	public OggAudioStream(InputStream input) throws IOException {
		byte[] bytes = input.readAllBytes();
		if (bytes.length < 4 || bytes[0] != 'O' || bytes[1] != 'g' || bytes[2] != 'g' || bytes[3] != 'S')
			throw new IOException("Failed to read Ogg file header");
		this.size = bytes.length;
	}

	@Override
	public void close() {
	}

	@Override
	public String toString() {
		return "ogg stream (" + size + " bytes)";
	}
}
