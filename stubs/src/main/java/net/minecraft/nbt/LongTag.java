// Stand-in for Minecraft's LongTag: only what savev calls; not the real class.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
	private final long value;

	private LongTag(long value) {
		this.value = value;
	}

	// valueOf
	public static LongTag m_128882_(long value) {
		return new LongTag(value);
	}

	@Override
	public LongTag m_6426_() {
		return this;
	}

	@Override
	public Number m_8103_() {
		return value;
	}

	@Override
	public String toString() {
		return value + "L";
	}
}
