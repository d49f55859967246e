// Stand-in for Minecraft's RandomSource: only what savev calls; not the real class.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	// create
	static RandomSource m_216327_() {
		return new Simple(new Random());
	}

	// nextInt(bound)
	int m_188503_(int bound);

	// nextDouble
	double m_188500_();

	// backed by java.util.Random
	final class Simple implements RandomSource {
		private final Random random;

		Simple(Random random) {
			this.random = random;
		}

		@Override
		public int m_188503_(int bound) {
			return random.nextInt(bound);
		}

		@Override
		public double m_188500_() {
			return random.nextDouble();
		}
	}
}
