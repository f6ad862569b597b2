/*
 * Starts the headless game once, then restarts it for each of 3 themes and 2 languages, 6 restarts
 * in all. Each time it sets the prefs, hides the menu, restarts and waits until the menu is shown
 * again. It then checks on the render thread that the strings are in the chosen language and that
 * every listed texture loaded.
 */
package com.melriria.games.puzzle.wordwars;

import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AssetsTest {
    /**
     * Keys under texture/, given as one space-separated string.
     */
    private static final String[] TEXTURES = ("alphabet alphabet-white arrow back backblur backbutton bar box buttondots daily"
            + " dashline elips emptybutton exit facebook flag foundback foundnone foundopp gameback gold goldanim hint"
            + " infobutton instagram joinback letterback letterfinger like mainback mainmenu market marketvideo minus offline"
            + " okaybutton online order playfriend playrandom plus rankicon red replay settings share sharebutton showfinger"
            + " showfingerright shuffle tick video wifi").split(" ");
    /**
     * Keys under win/.
     */
    private static final String[] WIN = "back lights points rank swords swordslose text textdraw textlose wings wingsdraw wingslose".split(" ");

    @After
    public void tearDown() {
        // Stops the game, its timers and its prefs, so the next test starts fresh.
        GameHarness.stop();
    }

    @Test
    public void everyThemeAndLanguageRestartsIntoTheMainMenuWithAllItsPictures() {
        GameHarness.startAtMainMenu("en", 0);
        for (int theme = 0; theme < 3; theme++) {
            for (String language : new String[]{"en", "tr"}) {
                // A copy the lambda can capture, since theme changes in the loop.
                int chosenTheme = theme;
                GameHarness.run(() -> {
                    PrefManager.setTheme(chosenTheme);
                    PrefManager.setUserSelectedLanguage(language);
                    // Hidden first, so the wait below sees the menu shown by the restart, not the
                    // old one.
                    Main.mainMenuGroup.setVisible(false);
                    Main.wordWars.restart();
                });
                GameHarness.waitFor(() -> Main.mainMenuGroup.isVisible(), 20);
                GameHarness.run(() -> {
                    // The translated "settings" string proves the language switched.
                    assertEquals(language.equals("tr") ? "AYARLAR" : "SETTINGS", LanguageManager.getStr("settings"));
                    for (String key : TEXTURES) {
                        assertNotNull(key, Main.textureManager.getTexture("texture/" + key));
                    }
                    for (String key : WIN) {
                        assertNotNull(key, Main.textureManager.getTexture("win/" + key));
                    }
                    // rank0 to rank9.
                    for (int rank = 0; rank < 10; rank++) {
                        assertNotNull(Main.textureManager.getTexture("rank/rank" + rank));
                    }
                    for (String key : new String[]{"theme1", "theme2", "theme3", "tick"}) {
                        assertNotNull(key, Main.textureManager.getTexture("themes/" + key));
                    }
                });
            }
        }
    }
}
