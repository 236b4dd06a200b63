package core;

/**
 * Log of both programs: a level and a message on the console.
 */
public final class Log
{
	public static void log(int level, String message)
	{
		System.out.println("[" + level + "] " + message);
	}
}
