// Stand-in for Minecraft's DoubleTag: only what savev calls; not the real class.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
	private final double value;

	private DoubleTag(double value) {
		this.value = value;
	}

	// valueOf
	public static DoubleTag m_128500_(double value) {
		return new DoubleTag(value);
	}

	@Override
	public DoubleTag m_6426_() {
		return this;
	}

	@Override
	public Number m_8103_() {
		return value;
	}

	@Override
	public String toString() {
		return value + "d";
	}
}
