package core;

/**
 * A 2D vector; angles are in degrees, from +x towards +y.
 */
public class Vector2
{
	/** Scratch vectors for the game code. */
	public static Vector2 temp = new Vector2();
	public static Vector2 scratch = new Vector2();
	public static Vector2 result = new Vector2();

	public float x;
	public float y;

	public float length()
	{
		return (float)Math.sqrt(x * x + y * y);
	}

	/** The direction of a vector in 0..360 degrees. */
	public static float angle(Vector2 v)
	{
		float ax = Math.abs(v.x);
		float ay = Math.abs(v.y);
		if (ax == 0.0f && ay == 0.0f)
			return 0.0f;
		// atan of the smaller over the larger part, then the octant
		float z = ax < ay ? ax / ay : ay / ax;
		float a = (float)Math.toDegrees(z * (0.7853982f + 0.273f * (1.0f - z)));
		if (ay > ax)
			a = 90.0f - a;
		if (v.x < 0.0f)
			a = 180.0f - a;
		if (v.y < 0.0f)
			a = 360.0f - a;
		return a >= 360.0f ? a - 360.0f : a;
	}

	/** out = v turned by the angle. */
	public static void rotate(Vector2 v, float degrees, Vector2 out)
	{
		double r = Math.toRadians(degrees);
		float c = (float)Math.cos(r);
		float s = (float)Math.sin(r);
		float x = v.x * c - v.y * s;
		float y = v.x * s + v.y * c;
		out.x = x;
		out.y = y;
	}

	/** out = the unit vector along +y turned by the angle. */
	public static void fromAngle(float degrees, Vector2 out)
	{
		double r = Math.toRadians(degrees);
		out.x = -(float)Math.sin(r);
		out.y = (float)Math.cos(r);
	}
}
