// Stand-in for Minecraft's ShortTag: only what savev calls; not the real class.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
	private final short value;

	private ShortTag(short value) {
		this.value = value;
	}

	// valueOf
	public static ShortTag m_129258_(short value) {
		return new ShortTag(value);
	}

	@Override
	public byte m_7060_() {
		return 2;
	}

	@Override
	public ShortTag m_6426_() {
		return this;
	}

	@Override
	public Number m_8103_() {
		return value;
	}

	@Override
	public String toString() {
		return value + "s";
	}
}
