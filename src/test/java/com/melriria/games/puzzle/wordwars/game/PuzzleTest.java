package com.melriria.games.puzzle.wordwars.game;

import com.melriria.games.puzzle.wordwars.GameHarness;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PuzzleTest {
    @After
    public void tearDown() {
        GameHarness.stop();
    }

    private static void solve(PuzzleInfo info) {
        for (String word : info.words.clone()) {
            GameHarness.playWord(word);
        }
    }

    @Test
    public void firstLevelParsesAndFindingEveryWordMovesToTheNext() {
        GameHarness.startAtMainMenu("en", 0);
        GameHarness.run(Game::startGame);
        PuzzleInfo level = GameHarness.currentPuzzle();
        assertEquals("CAT", level.letters);
        assertArrayEquals(new String[]{"CAT", "ACT"}, level.words);
        assertArrayEquals(new int[]{0, 0}, level.rows);
        assertArrayEquals(new int[]{0, 1}, level.cols);
        assertArrayEquals(new int[]{0, 1}, level.oris);
        assertEquals(2, level.puzzleRow);
        assertEquals(2, level.puzzleCol);

        int gold = PrefManager.getGold();
        solve(level);
        assertTrue(PrefManager.getGold() > gold);
        GameHarness.waitFor(() -> PrefManager.getCurrentPuzzle() == 1, 10);
        GameHarness.waitFor(() -> GameHarness.currentPuzzle() != level, 10);
        assertEquals(PuzzleManager.getPuzzle(1).letters.length(), GameHarness.currentPuzzle().letters.length());
    }

    @Test
    public void aWordFoundAgainPaysNothingAndADictionaryWordGoesIntoTheBox() {
        GameHarness.startAtMainMenu("en", 0);
        GameHarness.run(() -> {
            PrefManager.setCurrentPuzzle(2);
            Game.startGame();
        });
        PuzzleInfo level = GameHarness.currentPuzzle();
        assertEquals("DUES", level.words[0]);
        GameHarness.playWord("DUES");
        int gold = PrefManager.getGold();
        GameHarness.playWord("DUES");
        GameHarness.playWord("SDUE");
        assertEquals(gold, PrefManager.getGold());
        assertEquals(0, (int) GameHarness.onRender(() -> PrefManager.GetPrefInt("boxwordcounteren", 0)));
        GameHarness.playWord("USE");
        assertEquals(1, (int) GameHarness.onRender(() -> PrefManager.GetPrefInt("boxwordcounteren", 0)));
        assertTrue(level.found[0] && !level.found[1]);
    }

    @Test
    public void finishingTheLastLevelShowsAllFinished() {
        GameHarness.startAtMainMenu("tr", 0);
        int total = GameHarness.onRender(PuzzleManager::getTotalNumberOfPuzzles);
        GameHarness.run(() -> {
            PrefManager.setCurrentPuzzle(total - 1);
            Game.startGame();
        });
        solve(GameHarness.currentPuzzle());
        GameHarness.waitFor(() -> PrefManager.getCurrentPuzzle() == total && MessageDialog.isOpen, 10);
        assertEquals(LanguageManager.getStr("finishedall"),
                GameHarness.<com.melriria.games.puzzle.wordwars.my.MyLabel>field(MessageDialog.class, "info2Text").text.toString());
    }
}
