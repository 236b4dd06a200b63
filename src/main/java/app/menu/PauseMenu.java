/*
 * Shows a pause overlay with resume, options and quit, and pauses the world as soon as it is
 * built. Its panel spans the full width, is 115 pixels tall, and sits 20 pixels above the bottom.
 * Each item choice resumes play or pushes the options or quit screen set to return here, and marks
 * this menu closed. Button releases and the left soft key both lead to onItemSelected.
 */
package app.menu;

import core.Display2;
import app.cannon.GameWorld;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import ui.Canvas2;

public final class PauseMenu extends BaseMenu {
	@Override
    public final void layoutButtons() {
		// On a 480-pixel-high screen the panel spans y 345 to 460.
		panelHeight = 115;
        int tx = 0; // menu always at the bottom
        int ty = Display2.height - 20 - panelHeight;
        int tx2 = Display2.width;
		int ty2 = panelHeight;
		
		boundsX = tx;
		boundsY = ty;
		boundsWidth = tx2;
		boundsHeight = ty2;
    }
	
    public PauseMenu() {
        super();
		showTitle = false;
		clearBackground = false;
		GameWorld.paused = true;
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_RESUME"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_OPTIONS"));
        addItem(Display2.texts.getText(OptionsMenu.languageIndex, "TID_QUIT"));
        setMenuImages(MenuImages.ok, MenuImages.okSelected, null, null);
        
        Display2.texts.getText(OptionsMenu.languageIndex, "TID_HEADER_PAUSE");
    }

	@Override
	public final void onHide() {
		super.onHide();
		// Reopening the menu starts on the first item again.
		selected = 0;
	}

    @Override
    public final void onItemSelected(int itemIndex) {
        switch (itemIndex) {
            case 0:
                Display2.sound.playMusic("/galaxy_3.mid");
                
                // With no parent screen, a new GameHud is set as the screen to return to before
                // this menu closes.
                if (getParentScreen() == null) {
		            returnTo(new GameHud());
		        }
                Canvas2.push(null);
                closed = true;
                GameWorld.paused = false;
                break;
            case 1:
                Canvas2.push(new OptionsMenu());
                Canvas2.peek().returnTo(this);
                closed = true;
                break;
            case 2:
				Canvas2.push(new QuitConfirmMenu());
                Canvas2.peek().returnTo(this);
                closed = true;
                break;
        }
    }

	public final boolean handleButton(int key, boolean down) {
		// Presses go to the base handler
		if (down) {
			return super.handleButton(key, down);
		}
		// Released button keys are offset by 1000, so key 1001 picks Options; any other released
		// key also arrives here, and indexes outside 0 to 2 do nothing.
		onItemSelected(key - 1000);
		return true;
	}

	@Override
	public final boolean handleLeftKey() {
		// The left soft key confirms the highlighted item.
		onItemSelected(selected);
		return true;
	}
}
