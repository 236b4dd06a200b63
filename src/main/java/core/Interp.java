package core;

/**
 * Steps a value towards a target.
 */
public final class Interp
{
	/** The value moved towards the target by at most the step. */
	public static float approach(float value, float target, float step)
	{
		if (value < target)
		{
			value += step;
			if (value > target)
				value = target;
		}
		else if (value > target)
		{
			value -= step;
			if (value < target)
				value = target;
		}
		return value;
	}

	/** An angle in degrees moved towards the target the short way round, in 0..360. */
	public static float approachAngle(float angle, float target, float step)
	{
		float diff = target - angle;
		while (diff > 180.0f)
			diff -= 360.0f;
		while (diff < -180.0f)
			diff += 360.0f;
		angle = approach(angle, angle + diff, step);
		while (angle >= 360.0f)
			angle -= 360.0f;
		while (angle < 0.0f)
			angle += 360.0f;
		return angle;
	}
}
