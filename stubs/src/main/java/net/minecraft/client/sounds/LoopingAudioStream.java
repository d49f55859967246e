// Stand-in for Minecraft's LoopingAudioStream: opens the inner stream through the provider and keeps the input open until closed, as the real one does.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;

public class LoopingAudioStream implements AudioStream {
	private final InputStream input;
	private final AudioStream stream;

	public LoopingAudioStream(AudioStreamProvider provider, InputStream input) throws IOException {
		this.input = input;
		this.stream = provider.create(input);
	}

	@Override
	public void close() throws IOException {
		stream.close();
		input.close();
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
