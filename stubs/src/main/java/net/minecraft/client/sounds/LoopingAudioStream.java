// Stand-in for Minecraft's LoopingAudioStream: opens the inner stream through the provider, as the real one does.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;

public class LoopingAudioStream implements AudioStream {
	private final AudioStream stream;

	public LoopingAudioStream(AudioStreamProvider provider, InputStream input) throws IOException {
		try (InputStream in = input) {
			this.stream = provider.create(in);
		}
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}

	@Override
	public String toString() {
		return stream.toString();
	}

	@FunctionalInterface
	public interface AudioStreamProvider {
		AudioStream create(InputStream input) throws IOException;
	}
}
