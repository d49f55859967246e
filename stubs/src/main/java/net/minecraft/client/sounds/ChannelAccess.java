// Stand-in for Minecraft's ChannelAccess: hands out channels at once and runs work on them directly.
package net.minecraft.client.sounds;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import com.mojang.blaze3d.audio.Channel;
import com.mojang.blaze3d.audio.Library;

public class ChannelAccess {
	// createHandle
	public CompletableFuture<ChannelHandle> m_120128_(Library.Pool pool) {
		return CompletableFuture.completedFuture(new ChannelHandle(new Channel()));
	}

	public class ChannelHandle {
		private final Channel channel;

		ChannelHandle(Channel channel) {
			this.channel = channel;
		}

		// execute
		public void m_120154_(Consumer<Channel> action) {
			action.accept(channel);
		}
	}
}
