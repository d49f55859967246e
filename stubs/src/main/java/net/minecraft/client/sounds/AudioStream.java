// Stand-in for Minecraft's AudioStream: a closeable stream; nothing is decoded here.
package net.minecraft.client.sounds;

import java.io.Closeable;

public interface AudioStream extends Closeable {
}
