// Stand-in for Minecraft's FoodProperties: only what savev calls; not the real class.
package net.minecraft.world.food;

public class FoodProperties {
	private final int nutrition;
	private final float saturation;
	private final boolean alwaysEat;
	private final boolean fast;

	FoodProperties(int nutrition, float saturation, boolean alwaysEat, boolean fast) {
		this.nutrition = nutrition;
		this.saturation = saturation;
		this.alwaysEat = alwaysEat;
		this.fast = fast;
	}

	public int m_38744_() {
		return nutrition;
	}

	public float m_38745_() {
		return saturation;
	}

	public boolean m_38747_() {
		return alwaysEat;
	}

	// eating time in ticks
	public int m_38748_() {
		return fast ? 16 : 32;
	}

	public static class Builder {
		private int nutrition;
		private float saturation;
		private boolean alwaysEat;
		private boolean fast;

		public Builder m_38760_(int nutrition) {
			this.nutrition = nutrition;
			return this;
		}

		public Builder m_38758_(float saturation) {
			this.saturation = saturation;
			return this;
		}

		public Builder m_38765_() {
			this.alwaysEat = true;
			return this;
		}

		public Builder m_38766_() {
			this.fast = true;
			return this;
		}

		public FoodProperties m_38767_() {
			return new FoodProperties(nutrition, saturation, alwaysEat, fast);
		}
	}
}
