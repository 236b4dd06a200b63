/*
 * Startup sound prompt that fills the screen, centres a sound icon and shows an enable-sound
 * caption below it. The left soft key enables sound and raises a zero saved volume to the high
 * level. The right soft key and centre key disable sound and zero the saved volume. Both set
 * OptionsMenu.soundOn and replace the current canvas with a new logo screen. The back key defers
 * to tryGoBack.
 */
package app.menu;

import app.game2.OptionsMenu;
import app.game2.SoundManager;
import core.Display2;
import core.StringUtil;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;
import ui.Canvas2;

public final class SoundOptionScreen extends TextListMenu
{

    private Sprite soundIcon;

    public SoundOptionScreen(String title, String text, int width, String prefix, int j, long l)
    {
        super(title, text, width, prefix, 1);
        soundIcon = null;
        // Sound counts as off until one of the soft keys decides.
        OptionsMenu.soundOn = false;
        soundIcon = ImageCache.getImage("/menu/sound_ico_1.png");
    }

    public final boolean handleLeftKey()
    {
        Display2.sound.enable();
        // A saved volume of 0 would leave enabled sound silent, so it is raised to the high level.
        if(SoundManager.savedVolume == 0)
        {
            SoundManager.savedVolume = SoundManager.volumeHigh;
        }
        OptionsMenu.soundOn = true;
        showLogoScreen();
        return true;
    }

    public final boolean handleRightKey()
    {
        Display2.sound.disable();
        if(SoundManager.savedVolume != 0)
        {
            SoundManager.savedVolume = 0;
        }
        OptionsMenu.soundOn = false;
        showLogoScreen();
        return true;
    }

    public final boolean handleBackKey()
    {
        return tryGoBack();
    }

    public final boolean handleCenterKey()
    {
        return handleRightKey();
    }

    private static void showLogoScreen()
    {
        Canvas2.setCurrent(new LogoScreen());
    }

    public final void drawContent()
    {
        Draw.setColor(0);
        Draw.fillRect(0, 0, Display2.width, Display2.height);
        if(soundIcon != null)
        {
            Draw.drawImage(soundIcon, Display2.width / 2, Display2.height / 2, 3);
        }
        // The caption is centred at four fifths of the screen height, below the icon.
        StringUtil.drawText(Display2.texts.getText(OptionsMenu.languageIndex, "TID_ENABLESOUND"), Display2.width / 2, (4 * Display2.height) / 5, 3, 0);
    }
}
