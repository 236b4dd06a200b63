package engine;

/**
 * A 2D vector of floats.
 */
public final class Vec2
{
	/** Scratch vectors for calculations. */
	public static Vec2 scratch = new Vec2();
	public static Vec2 scratchB = new Vec2();

	public float x;
	public float y;

	public Vec2()
	{
	}

	public final float length()
	{
		return (float) Math.sqrt(x * x + y * y);
	}

	public final void normalize()
	{
		float len = length();
		if (len > 0.0f)
		{
			x /= len;
			y /= len;
		}
	}

	/** The direction of a vector in degrees (CLDC has no atan2: a close approximation). */
	public static float angleOf(Vec2 v)
	{
		float ax = Math.abs(v.x);
		float ay = Math.abs(v.y);
		if (ax == 0.0f && ay == 0.0f)
			return 0.0f;
		float a = Math.min(ax, ay) / Math.max(ax, ay);
		float angle = 45.0f * a - a * (a - 1.0f) * (14.02f + 3.8f * a);
		if (ay > ax)
			angle = 90.0f - angle;
		if (v.x < 0.0f)
			angle = 180.0f - angle;
		return v.y < 0.0f ? -angle : angle;
	}
}
