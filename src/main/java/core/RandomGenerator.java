package core;

import java.util.Random;

/**
 * Random numbers for the game modules of both programs.
 */
public final class RandomGenerator
{
	private static Random random = new Random();

	public static void init()
	{
		random = new Random();
	}

	public static void setSeed(int seed)
	{
		random.setSeed(seed);
	}

	/** A random int in 0..Integer.MAX_VALUE. */
	public static int nextInt()
	{
		return random.nextInt() & 0x7fffffff;
	}

	/** A random int in 0..n-1. */
	public static int nextInt(int n)
	{
		return random.nextInt(n);
	}
}
