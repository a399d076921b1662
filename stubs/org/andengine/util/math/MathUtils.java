// Stand-in for AndEngine (not served): random numbers in a range.
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {

	private static final Random RANDOM = new Random();

	private MathUtils() {
	}

	/** Both bounds included. */
	public static int random(int pMin, int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	public static float random(float pMin, float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
