/*
 * Checks dictionary lookups in English and Turkish after starting the game in each language. A
 * real word must be accepted by Dict.isIn and a made-up one rejected, with each lookup run through
 * GameHarness.onRender. The harness is stopped after every test.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.melriria.games.puzzle.wordwars.GameHarness;
import com.melriria.games.puzzle.wordwars.game.Dictionary.Dict;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DictionaryTest {
    @After
    public void tearDown() {
        GameHarness.stop();
    }

    @Test
    public void englishAcceptsARealWordAndRejectsAMadeUpOne() {
        GameHarness.startAtMainMenu("en", 0);
        assertTrue(GameHarness.onRender(() -> Dict.isIn("GARDEN")));
        assertFalse(GameHarness.onRender(() -> Dict.isIn("GARDNE")));
    }

    @Test
    public void turkishAcceptsWordsOfEachNewRangeAndRejectsAMadeUpOne() {
        GameHarness.startAtMainMenu("tr", 0);
        // The word is passed as the assertion message, so a failure names the word that was
        // rejected.
        for (String word : new String[]{"CEVİZ", "KAPI", "PEYNİR"}) {
            assertTrue(word, GameHarness.onRender(() -> Dict.isIn(word)));
        }
        assertFalse(GameHarness.onRender(() -> Dict.isIn("KAPIZ")));
    }
}
