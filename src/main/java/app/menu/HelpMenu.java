/*
 * Pages through seven help screens, each an image above localized text. Arrow buttons 100 and 101
 * step backward and forward, wrapping at both ends. The three arrays run in parallel and are
 * indexed by page, and loadPage reloads the image and text after every page change. Touch devices
 * read helpKeys and others read helpKeysJava. The right soft key replaces the screen with a new
 * MainMenu.
 */
package app.menu;

import core.Display2;
import app.game2.MenuImages;
import app.game2.OptionsMenu;
import game.graphics.Draw;
import game.graphics.ImageCache;
import game.graphics.Sprite;
import ui.ArrowButton;
import ui.Button;
import ui.Canvas2;
import ui.TextBlock;

public final class HelpMenu extends BaseScreen {
    /**
     * Must have the same length as helpKeysJava and helpImages, since page indexes all three and
     * wraps at 7.
     */
    private String[] helpKeys = new String[] {
        "TID_HELP_GENERAL_1", "TID_HELP_GENERAL_2",
        "TID_HELP_POWERUP_1", "TID_HELP_POWERUP_2", "TID_HELP_POWERUP_3", 
        "TID_HELP_POWERUP_4", "TID_HELP_POWERUP_5"
    };
	
	private String[] helpKeysJava = new String[] {
        "TID_HELP_GENERAL_1_JAVA", "TID_HELP_GENERAL_2_JAVA",
        "TID_HELP_POWERUP_1", "TID_HELP_POWERUP_2", "TID_HELP_POWERUP_3", 
        "TID_HELP_POWERUP_4", "TID_HELP_POWERUP_5"
    };

    private String[] helpImages = new String[] {
        "/menu/general_1.png", "/menu/general_2.png",
        "/menu/powup_pinwheel.png", "/menu/powup_rocket.png", "/menu/powup_ball1.png",
        "/menu/powup_ball2.png", "/menu/powup_trampoline.png"
    };
	
	private TextBlock helpText;
    private int page = 0;
    /**
     * Null until loadPage runs in the constructor; the arrow positions read its height, so
     * loadPage has to come before them.
     */
    private Sprite pageImage = null;

    public HelpMenu() {
        page = 0;
        showHeader = false;
		showTitle = false;
        loadPage();
        int bx = Display2.width * 9 / 10 - MenuImages.arrowRight.getWidth() / 2;
        // The right arrow is centred at nine tenths of the width, and its vertical centre sits
        // half an image height above the one-third line.
        int by = Display2.height / 3 - pageImage.getHeight() / 2 - MenuImages.arrowRight.getHeight() / 2;
        // Button 101 turns to the next page
        ArrowButton b = new ArrowButton(bx, by, MenuImages.arrowRight, MenuImages.arrowRightSelected, 101);
        b.setListener(this);
        b.setDirection(1.0f);
        addButton(b);

        // The left arrow is centred at one tenth of the width and shares the right arrow's y; both
        // positions use the right arrow's size.
        int bx2 = Display2.width / 10 - MenuImages.arrowRight.getWidth() / 2;
        // Button 100 turns to the previous page
        ArrowButton b2 = new ArrowButton(bx2, by, MenuImages.arrowLeft, MenuImages.arrowLeftSelected, 100);
        b2.setListener(this);
        b2.setDirection(-1.0f);
        addButton(b2);
        setMenuImages(null, null, MenuImages.back, MenuImages.backSelected);
    }

    /**
     * Only resets the selection to 0 and sets scrollPos to boundsHeight.
     */
    public final void initScreen() {
		selected = 0;
        scrollPos = boundsHeight;
    }

    private void loadPage() {
        pageImage = ImageCache.getImage(helpImages[page]);
		if (helpText == null) {
			// Built once and reused on later pages; it fills the lower two thirds of the screen
			// minus the back image height and one line height.
			helpText = new TextBlock(false, 0, Display2.height / 3, Display2.width, 2 * Display2.height / 3 - MenuImages.back.getHeight() - Display2.font.getLineHeight());
		}
		if (Display2.touchDevice) {
			helpText.setText(Display2.texts.getText(OptionsMenu.languageIndex, helpKeys[page]));
		} else {
			helpText.setText(Display2.texts.getText(OptionsMenu.languageIndex, helpKeysJava[page]));
		}
    }

	public final void update(float dt) {
		super.update(dt);
	}
	
    @Override
	public final void drawContent() {
		Draw.drawImage(pageImage, Display2.width / 2, Display2.height / 3 - pageImage.getHeight() / 2, 3);
		helpText.paint();
	}

    @Override
    public final boolean handleRightKey() {
        Canvas2.setCurrent(new MainMenu());
        return true;
    }

    @Override
    public final boolean handleLeftKey() {
        return false;
    }

    public final boolean previousPage() {
        page--;
        // Stepping back from page 0 wraps to the last page, 6.
        if (page < 0) page = 6;
        loadPage();
        return true;
    }

    public final boolean nextPage() {
        page++;
        // Stepping past page 6 wraps to 0, so seven presses of next return to the starting page.
        if (page >= 7) page = 0;
        loadPage();
        return true;
    }

    @Override
    public final boolean onResume() {
		return false;
    }

    @Override
    public final boolean handleLeftArrow() {
        // The left arrow key only marks button 100 as held; the page is not turned here.
        Button b = getButton(100);
        if (b != null) {
            b.setHeld(true);
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleRightArrow() {
        Button b = getButton(101);
        if (b != null) {
            b.setHeld(true);
            return true;
        }
        return false;
    }

	@Override
	public final boolean handleButton(int key, boolean down) {
		if (super.handleButton(key, down)) {
			return true;
		}
		// Pages turn only on release, after held buttons are cleared; other keys the base class
		// did not take return false.
		if (!down) {
			releaseButtons();

            if (key == 100) {
				return previousPage();
			}
            if (key == 101) {
				return nextPage();
			}
		}

		return false;
	}
}
