// Stand-in for Minecraft's IntTag: only what savev calls; not the real class.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
	private final int value;

	private IntTag(int value) {
		this.value = value;
	}

	// valueOf
	public static IntTag m_128679_(int value) {
		return new IntTag(value);
	}

	@Override
	public IntTag m_6426_() {
		return this;
	}

	@Override
	public Number m_8103_() {
		return value;
	}

	@Override
	public String toString() {
		return value + "";
	}
}
