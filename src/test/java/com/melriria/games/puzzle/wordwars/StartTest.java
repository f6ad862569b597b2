/*
 * Starts the game in English and checks that the main menu group is visible, stopping the harness
 * after the test.
 */
package com.melriria.games.puzzle.wordwars;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest {
    @After
    public void tearDown() {
        GameHarness.stop();
    }

    @Test
    public void gameStartsIntoTheMainMenu() {
        GameHarness.startAtMainMenu("en", 0);
        assertTrue(Main.mainMenuGroup.isVisible());
    }
}
