package app.screens;

import core.Clock;
import app.core.TextLoader;
import app.game.MenuImages;
import app.game.OptionsMenu;
import graphics.GraphicsUtil;

/**
 * Language selection screen.
 * Displays 6 language options: English, German, Spanish, Italian, French, Portuguese.
 * Commands from 1000 upwards select a language.
 */
public final class LanguageScreen extends BaseMenu {

    /**
     * Layout logic for this menu (item sizing and positioning).
     * itemHeight=115, positioned at screen bottom with 20px margin.
     */
    public final void layoutItems() {
        panelHeight = 115;
        boundsX = 0;
        // The panel sits 20 px above the bottom edge. For example, a screen height of 320 gives
        // 320 - 20 - 115 = 185, so the panel spans rows 185 to 299.
        boundsY = Clock.screenHeight - 20 - panelHeight;
        boundsWidth = Clock.screenWidth;
        boundsHeight = panelHeight;
    }

    /**
     * Create a new language selection screen.
     * Adds 6 menu items with localized names.
     * Sets soft keys: OK image on the left, none on the right.
     */
    public LanguageScreen() {
        showTitle = false;

        // The order of these items fixes the language indices. onLeftSoftKey passes the selected
        // item index straight to setLanguage, so reordering these lines changes which bundle each
        // entry loads.
        addItem(Clock.texts.getText(OptionsMenu.languageIndex, "TID_ENG"));
        addItem(Clock.texts.getText(OptionsMenu.languageIndex, "TID_GER"));
        addItem(Clock.texts.getText(OptionsMenu.languageIndex, "TID_SPA"));
        addItem(Clock.texts.getText(OptionsMenu.languageIndex, "TID_ITA"));
        addItem(Clock.texts.getText(OptionsMenu.languageIndex, "TID_FRA"));
        addItem(Clock.texts.getText(OptionsMenu.languageIndex, "TID_POR"));

        setSoftKeys(MenuImages.ok, MenuImages.okSelected, null, null);
        Clock.texts.getText(OptionsMenu.languageIndex, "ID_SELECT_LANGUAGE");
        // Index 0 loads nothing. The current Clock.texts stays and languageIndex becomes 0.
        setLanguage(0);
    }

    /**
     * Background rendering: fill black background.
     */
    public final void renderBackground() {
        GraphicsUtil.setColor(0x000000);
        GraphicsUtil.fillRect(0, 0, Clock.screenWidth, Clock.screenHeight);
    }

    /**
     * Set the active language.
     * Loads new text bundle (except for language 0), updates OptionsMenu.languageIndex, and reloads screen text.
     * @param lang language index
     */
    public final void setLanguage(int lang) {
        // Index 0 keeps whatever bundle is already in Clock.texts. Any other index replaces it
        // with a bundle loaded for that index.
        if (lang != 0) {
            Clock.texts = TextLoader.load("/gameTexts.EEE", lang);
        }
        // The index is stored before Clock.reloadTexts() is called.
        OptionsMenu.languageIndex = lang;
        Clock.reloadTexts();
    }

    /**
     * Handle command - if command >= 1000, set language.
     * Otherwise delegate to the base menu.
     */
    public final boolean onCommand(int command, boolean fire) {
        // Every command of 1000 or above is taken here. For example, 1003 selects language 3.
        if (command >= 1000) {
            setLanguage(command - 1000);
            return true;
        }
        return super.onCommand(command, fire);
    }

    public final boolean onRightSoftKey() {
        return false;
    }

    /**
     * Apply the selected item index as language.
     * Returns true.
     */
    public final boolean onLeftSoftKey() {
        setLanguage(selectedIndex);
        return true;
    }
}
