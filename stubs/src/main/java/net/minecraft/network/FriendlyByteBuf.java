// Stand-in for Minecraft's FriendlyByteBuf: only what savev calls; not the real class.
package net.minecraft.network;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;

// Host shape: wraps a Netty ByteBuf and forwards the plain reads/writes savev uses (not a ByteBuf itself).
public class FriendlyByteBuf {
	private static final int MAX_STRING = 32767;
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public FriendlyByteBuf writeInt(int value) {
		source.writeInt(value);
		return this;
	}

	public int readInt() {
		return source.readInt();
	}

	public FriendlyByteBuf writeDouble(double value) {
		source.writeDouble(value);
		return this;
	}

	public double readDouble() {
		return source.readDouble();
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		source.writeBoolean(value);
		return this;
	}

	public boolean readBoolean() {
		return source.readBoolean();
	}

	private void writeVarInt(int value) {
		while ((value & -128) != 0) {
			source.writeByte(value & 127 | 128);
			value >>>= 7;
		}
		source.writeByte(value);
	}

	private int readVarInt() {
		int value = 0;
		int shift = 0;
		byte b;
		do {
			b = source.readByte();
			value |= (b & 127) << shift;
			shift += 7;
			if (shift > 35)
				throw new RuntimeException("VarInt too big");
		} while ((b & 128) != 0);
		return value;
	}

	// writeUtf
	public FriendlyByteBuf m_130070_(String text) {
		return m_130072_(text, MAX_STRING);
	}

	// writeUtf(text, maxLength)
	public FriendlyByteBuf m_130072_(String text, int maxLength) {
		if (text.length() > maxLength)
			throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		source.writeBytes(bytes);
		return this;
	}

	// readUtf
	public String m_130277_() {
		return m_130136_(MAX_STRING);
	}

	// readUtf(maxLength)
	public String m_130136_(int maxLength) {
		int length = readVarInt();
		if (length > maxLength * 3)
			throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
		byte[] bytes = new byte[length];
		source.readBytes(bytes);
		String text = new String(bytes, StandardCharsets.UTF_8);
		if (text.length() > maxLength)
			throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
		return text;
	}

	// writeUUID
	public FriendlyByteBuf m_130077_(UUID uuid) {
		source.writeLong(uuid.getMostSignificantBits());
		source.writeLong(uuid.getLeastSignificantBits());
		return this;
	}

	// readUUID
	public UUID m_130259_() {
		return new UUID(source.readLong(), source.readLong());
	}

	// writeBlockPos
	public FriendlyByteBuf m_130064_(BlockPos pos) {
		// The game packs the position into one long, while this stub writes three ints, so
		// positions it writes cannot be read by the real class.
		source.writeInt(pos.m_123341_());
		source.writeInt(pos.m_123342_());
		source.writeInt(pos.m_123343_());
		return this;
	}

	// readBlockPos
	public BlockPos m_130135_() {
		return new BlockPos(source.readInt(), source.readInt(), source.readInt());
	}

	// writeNbt: SNBT text, or a lone false for null
	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		// The real class writes binary NBT, with an end-tag byte standing for null, while this
		// stub writes a boolean flag and then the tag's text, so neither format reads the other.
		source.writeBoolean(tag != null);
		if (tag != null)
			m_130072_(tag.toString(), Integer.MAX_VALUE / 3);
		return this;
	}

	// readNbt
	public CompoundTag m_130260_() {
		if (!source.readBoolean())
			return null;
		try {
			return TagParser.m_129359_(m_130136_(Integer.MAX_VALUE / 3));
		} catch (CommandSyntaxException e) {
			throw new IllegalStateException("Bad NBT in buffer: " + e.getMessage(), e);
		}
	}
}
