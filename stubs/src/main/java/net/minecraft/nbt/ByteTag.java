// Stand-in for Minecraft's ByteTag: only what savev calls; not the real class.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
	private final byte value;

	private ByteTag(byte value) {
		this.value = value;
	}

	// valueOf
	public static ByteTag m_128266_(byte value) {
		return new ByteTag(value);
	}

	@Override
	public ByteTag m_6426_() {
		return this;
	}

	@Override
	public Number m_8103_() {
		return value;
	}

	@Override
	public String toString() {
		return value + "b";
	}
}
