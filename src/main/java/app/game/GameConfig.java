package app.game;

import core.Clock;

/**
 * The rectangle of the dialog boxes, from the screen size.
 */
public final class GameConfig
{
	public static int dialogMargin = 10;
	public static int dialogTop = Clock.screenHeight / 4;
	public static int dialogHeight = Clock.screenHeight / 2;
}
