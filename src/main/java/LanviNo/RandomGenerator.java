package LanviNo;

import android.graphics.Paint;

import java.util.Random;

/**
 * RandomGenerator - The random-number generator.  This class declares
 * a flyweight which generates random numbers.
 */

public class RandomGenerator extends Random {

	/** Serial version UID */
	static final long serialVersionUID = 1L;


	/* Static variable: standardInstance */
	/**
	 * The standard instance variable
	 */
	private static RandomGenerator standardInstance;
	
	/**
	 * Bound is exclusive: nextInt(6) returns 0 to 5, via nextInt(0, 5).
	 */
	public int nextInt(int n) {
		return nextInt(0, n-1);
	}
	
	
	public boolean nextBoolean() {
		return nextBoolean(.5);
	}
	
	public int nextInt(int low, int high) {
		// Both ends are inclusive. For low = 1, high = 6: 6 * [0, 1) gives [0, 6), truncated to
		// 0..5, plus 1 gives 1..6.
		return (int) ((high - low + 1) * nextDouble()) + low;
	}

	/*
	 * Method: nextFloat
	 *
	 * Returns a random float between 0 (inclusive) and high (exclusive).
	 */
	public float nextFloat(float high) {
		return nextFloat(0,high);
	}
	
	public float nextFloat(float low, float high) {
		return (high - low) * nextFloat() + low;
	}
	

	/* Method: nextDouble(low, high)
	 * ---------------------
	 * Returns a random double between low (inclusive) and high (exclusive).
	 */
	public double nextDouble(double low, double high) {
		return (high - low) * nextDouble() + low;
	}

	/**
	 * Returns the value <code>true</code> with the probability p.
	 */
	public boolean nextBoolean(double p) {
		// p <= 0 always gives false and p >= 1 always gives true.
		return (nextDouble() < p);
	}
	
	/**
	 * @return a Paint with a random opaque color
	 */
	public Paint nextColor() {
		// nextInt(256) gives 0..255 for each channel, the full colour range.
		int r = nextInt(256);
		int g = nextInt(256);
		int b = nextInt(256);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setARGB(255,r,g,b);
		return (paint);
	}
	
	/**
	 * Returns a static RandomGenerator
	 */
	public static RandomGenerator getInstance()  {
		// Created on the first call; later calls return the same instance.
		if (standardInstance == null) standardInstance = new RandomGenerator();
		return standardInstance;
	}
	
}
