/*
 * Pause screen laid out for a rotated display. It marks the game paused, stops the music and shows
 * three image buttons in a row, plus an ok soft key. The selected item, 0 to 2, moves with the up
 * and down arrows or a pressed button. updateButtons mirrors it on the buttons and relabels the
 * sound button with the current sound state. The left soft key, the centre key and button releases
 * run the selected action. Item 0 resumes the game, item 1 toggles the volume, and item 2 pushes
 * the credits menu set to return here.
 */
package app.menu;

import app.cannon.GameWorld;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import core.Display2;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;
import ui.Button;
import ui.Canvas2;
import ui.ImageButton;

public final class PauseMenu2 extends BaseScreen
{

    private Sprite buttonImages[];
    private int selectedItem;
    // Button ids; an item index is its id minus resumeButtonId
    private static int resumeButtonId;
    private static int soundButtonId;
    private static int quitButtonId;

    public final void layoutButtons()
    {
        // The panel covers the whole screen from the origin.
        panelHeight = Display2.height;
        boundsX = 0;
        boundsY = 0;
        boundsWidth = Display2.width;
        boundsHeight = panelHeight;
    }

    public PauseMenu2()
    {
        showHeader = false;
        clearBackground = false;
        showTitle = false;
        GameWorld.paused = true;
        buttonImages = new Sprite[2];
        buttonImages[0] = ImageCache.getImage("/menu/button2_rot.png");
        buttonImages[1] = ImageCache.getImage("/menu/button2_rot_s.png");
        selectedItem = 0;
        // All buttons take the first image's size and are centred vertically. The row starts one
        // button width plus a 7-pixel gap left of the centred middle button. On a 240-wide screen
        // with 60-wide buttons, j = 120 - 30 - 7 - 60 = 23, and the others start at 90 and 157.
        int i = Display2.height / 2 - buttonImages[0].getHeight() / 2;
        int j = Display2.width / 2 - buttonImages[0].getWidth() / 2 - 7 - buttonImages[0].getWidth();
        // From left to right the buttons carry the quit, sound and resume ids, while item indexes
        // run from resume 0 to quit 2.
        Button button = new ImageButton(j, i, buttonImages[0], buttonImages[1], buttonImages[0], quitButtonId);
        button.setLabel(Display2.texts.getText(OptionsMenu.languageIndex, "TID_QUIT"));
        button.setMode(1);
        addButton(button);
        button = new ImageButton(j + 1 * (7 + buttonImages[0].getWidth()), i, buttonImages[0], buttonImages[1], buttonImages[0], soundButtonId);
        button.setLabel(Display2.texts.getText(OptionsMenu.languageIndex, "TID_QUIT"));
        button.setMode(1);
        addButton(button);
        button = new ImageButton(j + 2 * (7 + buttonImages[0].getWidth()), i, buttonImages[0], buttonImages[1], buttonImages[0], resumeButtonId);
        button.setLabel(Display2.texts.getText(OptionsMenu.languageIndex, "TID_RESUME"));
        button.setMode(1);
        addButton(button);
        // updateButtons looks each button up by id, so it must run after all three are added.
        updateButtons();
        setMenuImages(ImageCache.getImage("/menu/ok_rot.png"), ImageCache.getImage("/menu/ok_rot_s.png"), null, null);
        Display2.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_PAUSE");
        if(Display2.sound != null)
        {
            Display2.sound.stopMusic();
        }
    }

    public final void drawBackground()
    {
        Draw.clearScreen(0x8888ff);
        if(MenuImages.menuBottom != null)
        {
            // Tiles drawn rotated along the left edge
            for(int i = MenuImages.menuBottom.getWidth() / 2; i < Display2.height; i += MenuImages.menuBottom.getWidth())
            {
                Draw.drawRegion(MenuImages.menuBottom, 0, 0, MenuImages.menuBottom.getWidth(), MenuImages.menuBottom.getHeight(), 5, MenuImages.menuBottom.getHeight() / 2, i, 3);
            }

        }
    }

    private void updateButtons()
    {
        // For items 0 to 2 exactly one button is selected; any other value leaves the selection
        // flags unchanged.
        if(selectedItem == 0)
        {
            getButton(resumeButtonId).setSelected(true);
            getButton(soundButtonId).setSelected(false);
            getButton(quitButtonId).setSelected(false);
        } else
        if(selectedItem == 1)
        {
            getButton(resumeButtonId).setSelected(false);
            getButton(soundButtonId).setSelected(true);
            getButton(quitButtonId).setSelected(false);
        } else
        if(selectedItem == 2)
        {
            getButton(resumeButtonId).setSelected(false);
            getButton(soundButtonId).setSelected(false);
            getButton(quitButtonId).setSelected(true);
        }
        // The sound label is rebuilt on every call, so a toggle in runAction shows at once.
        if(Display2.sound.isEnabled())
        {
            getButton(soundButtonId).setLabel(Display2.texts.getText(OptionsMenu.languageIndex, "TID_OPTIONS_SOUND_ON"));
        } else
        {
            getButton(soundButtonId).setLabel(Display2.texts.getText(OptionsMenu.languageIndex, "TID_OPTIONS_SOUND_OFF"));
        }
    }

    public final void onShow()
    {
        super.onShow();
        selectedItem = 0;
        updateButtons();
    }

    private void runAction(int i)
    {
        switch(i)
        {
        case 0:
            // With no parent screen to return to, resume first sets a new MirroredGameHud as the
            // return target.
            if(getParentScreen() == null)
            {
                returnTo(new MirroredGameHud());
            }
            GameWorld.active = true;
            closed = true;
            GameWorld.paused = false;
            // Music restarts only when the sound option is on; otherwise the game resumes
            // silently.
            if(OptionsMenu.soundOn)
            {
                Display2.restartGameMusic();
                return;
            }
            break;

        case 1:
            Display2.sound.toggleVolume(19);
            if(Display2.sound.isEnabled())
            {
                OptionsMenu.soundOn = true;
            } else
            {
                OptionsMenu.soundOn = false;
            }
            updateButtons();
            break;

        case 2:
            Canvas2.push(new CreditsMenu());
            Canvas2.peek().returnTo(this);
            closed = true;
            return;

        default:
            break;
        }
    }

    public final boolean handleButton(int i, boolean down)
    {
        // A press moves the selection to the pressed button and passes on to the base handler. A
        // release runs the item for id minus resumeButtonId: id 10 runs item 1, the sound toggle.
        // Ids outside 9 to 11 reach the default case and do nothing.
        if(down)
        {
            releaseButtons();
            if(i == soundButtonId)
            {
                onButtonChosen();
                selectedItem = 1;
            } else
            if(i == resumeButtonId)
            {
                onButtonChosen();
                selectedItem = 0;
            } else
            if(i == quitButtonId)
            {
                onButtonChosen();
                selectedItem = 2;
            }
            return super.handleButton(i, down);
        } else
        {
            runAction(i - resumeButtonId);
            return true;
        }
    }

    public final boolean handleLeftKey()
    {
        runAction(selectedItem);
        return true;
    }

    public final boolean handleDownArrow()
    {
        // Down wraps from 2 to 0 and up wraps from 0 to 2, which keeps selectedItem within 0 to 2
        // for updateButtons and runAction.
        selectedItem++;
        if(selectedItem > 2)
        {
            selectedItem = 0;
        }
        updateButtons();
        return true;
    }

    public final boolean handleUpArrow()
    {
        selectedItem--;
        if(selectedItem < 0)
        {
            selectedItem = 2;
        }
        updateButtons();
        return true;
    }

    public final boolean handleLeftArrow()
    {
        return false;
    }

    public final boolean handleRightArrow()
    {
        return false;
    }

    /**
     * The centre key behaves like the left soft key and runs the selected item.
     */
    public final boolean handleCenterKey()
    {
        return handleLeftKey();
    }

    static 
    {
        // The three ids must stay consecutive from resumeButtonId for the id-to-item subtraction
        // in handleButton.
        resumeButtonId = 9;
        soundButtonId = 10;
        quitButtonId = 11;
    }
}
