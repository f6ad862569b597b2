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
