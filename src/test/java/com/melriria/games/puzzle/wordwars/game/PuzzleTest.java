/*
 * Drives single-player levels through the harness. A level is chosen by storing the current puzzle
 * in preferences and calling Game.startGame, then words are played and gold, preferences and the
 * grid are checked. The grid is read by reflection from the puzzleArea of Game's private puzzle,
 * where a cell value of 1 counts as hidden. hiddenCells and cellsOf encode a cell as row * 100 +
 * column so their sets can be compared, and ServerTest reuses both helpers.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.melriria.games.puzzle.wordwars.GameHarness;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import org.junit.After;
import org.junit.Test;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PuzzleTest {
    @After
    public void tearDown() {
        GameHarness.stop();
    }

    private static void startLevel(int level) {
        // The level is stored and the game started in the same harness run, so startGame opens
        // that level.
        GameHarness.startAtMainMenu("en", 0);
        GameHarness.run(() -> {
            PrefManager.setCurrentPuzzle(level);
            Game.startGame();
        });
    }

    private static void solve(PuzzleInfo info) {
        // Iterates over a clone of the word array, so the loop keeps the words as they were when
        // it began.
        for (String word : info.words.clone()) {
            GameHarness.playWord(word);
        }
    }

    @Test
    public void firstLevelParsesAndFindingEveryWordMovesToTheNext() {
        GameHarness.startAtMainMenu("en", 0);
        GameHarness.run(Game::startGame);
        PuzzleInfo level = GameHarness.currentPuzzle();
        // Level 0 must hold the letters CAT and two words: CAT from row 0 column 0 with
        // orientation 0, read as across by cellsOf, and ACT from row 0 column 1 with orientation
        // 1, read as down.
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
        // Finding every word first moves the stored puzzle to 1 and then replaces the current
        // puzzle; the second wait compares references, so a new PuzzleInfo object is required.
        GameHarness.waitFor(() -> PrefManager.getCurrentPuzzle() == 1, 10);
        GameHarness.waitFor(() -> GameHarness.currentPuzzle() != level, 10);
        // The new level is matched against PuzzleManager.getPuzzle(1) by letter count only.
        assertEquals(PuzzleManager.getPuzzle(1).letters.length(), GameHarness.currentPuzzle().letters.length());
    }

    @Test
    public void aWordFoundAgainPaysNothingAndADictionaryWordGoesIntoTheBox() {
        startLevel(2);
        PuzzleInfo level = GameHarness.currentPuzzle();
        assertEquals("DUES", level.words[0]);
        GameHarness.playWord("DUES");
        int gold = PrefManager.getGold();
        // Replaying DUES and then playing SDUE must leave the gold exactly as it was after the
        // first find.
        GameHarness.playWord("DUES");
        GameHarness.playWord("SDUE");
        assertEquals(gold, PrefManager.getGold());
        // The English box counter stays 0 until USE, a dictionary word, is played; after that it
        // reads 1.
        assertEquals(0, (int) GameHarness.onRender(() -> PrefManager.GetPrefInt("boxwordcounteren", 0)));
        GameHarness.playWord("USE");
        assertEquals(1, (int) GameHarness.onRender(() -> PrefManager.GetPrefInt("boxwordcounteren", 0)));
        // Only word 0 may be marked found; USE must not mark word 1.
        assertTrue(level.found[0] && !level.found[1]);
    }

    /** Cells of the grid still hidden, as row * 100 + column; read on the render thread. */
    static Set<Integer> hiddenCells() {
        // A hidden cell at row 2, column 5 is stored as 205; the encoding keeps cells apart only
        // while a row has fewer than 100 columns.
        int[][] area = GameHarness.field(GameHarness.<Puzzle>field(Game.class, "puzzle"), "puzzleArea");
        Set<Integer> hidden = new HashSet<>();
        for (int row = 0; row < area.length; row++) {
            for (int col = 0; col < area[row].length; col++) {
                if (area[row][col] == 1) {
                    hidden.add(row * 100 + col);
                }
            }
        }
        return hidden;
    }

    /**
     * Orientation 0 runs along the row and any other value down the column. For example a
     * three-letter word at row 1, column 2 covers 102, 103 and 104 across, or 102, 202 and 302
     * down.
     */
    static Set<Integer> cellsOf(PuzzleInfo level, int word) {
        Set<Integer> cells = new HashSet<>();
        for (int k = 0; k < level.words[word].length(); k++) {
            cells.add(level.oris[word] == 0 ? level.rows[word] * 100 + level.cols[word] + k : (level.rows[word] + k) * 100 + level.cols[word]);
        }
        return cells;
    }

    @Test
    public void aHintCosts100GoldAndShowsALetterOfAWordNotFound() {
        startLevel(2);
        PuzzleInfo level = GameHarness.currentPuzzle();
        GameHarness.playWord(level.words[0]);
        // Waits until the found word's cells are revealed before taking the snapshot, so the
        // difference measured after the tap comes from the hint alone.
        GameHarness.waitFor(() -> Collections.disjoint(hiddenCells(), cellsOf(level, 0)), 10);
        int gold = PrefManager.getGold();
        Set<Integer> hidden = GameHarness.onRender(PuzzleTest::hiddenCells);
        GameHarness.tap(Main.gameGroup, "texture/hint");
        assertEquals(gold - 100, PrefManager.getGold());
        // Cells hidden before the tap minus those hidden after are the ones the hint revealed;
        // exactly one is expected.
        Set<Integer> shown = new HashSet<>(hidden);
        shown.removeAll(GameHarness.onRender(PuzzleTest::hiddenCells));
        assertEquals(1, shown.size());
        boolean inAWordNotFound = false;
        // Word 0 is skipped because it is found; the check passes if the revealed cell lies within
        // any word not yet found.
        for (int w = 1; w < level.howmany; w++) {
            inAWordNotFound |= !level.found[w] && cellsOf(level, w).containsAll(shown);
        }
        assertTrue(inAWordNotFound);

        // With 99 gold, one short of the 100 a hint costs, the tap must charge nothing, reveal
        // nothing beyond the earlier hint and open the market.
        GameHarness.run(() -> PrefManager.setGold(99));
        GameHarness.tap(Main.gameGroup, "texture/hint");
        assertEquals(99, PrefManager.getGold());
        assertEquals(hidden.size() - 1, (int) GameHarness.onRender(() -> hiddenCells().size()));
        assertTrue(Main.marketGroup.isVisible());
    }

    @Test
    public void aRewardedVideoPays50Gold() {
        startLevel(2);
        int gold = PrefManager.getGold();
        GameHarness.tap(Main.gameGroup, "texture/video");
        // The reward is awaited rather than checked at once, and the gold label must then show the
        // new amount as text.
        GameHarness.waitFor(() -> PrefManager.getGold() == gold + 50, 10);
        assertEquals(String.valueOf(gold + 50), GameHarness.onRender(() -> Game.goldLabel.label.getText().toString()));
    }

    @Test
    public void finishingTheLastLevelShowsAllFinished() {
        // Turkish is used here; the last level is total - 1, so finishing it sets the current
        // puzzle to total and opens the dialog, whose second info text must be the finishedall
        // string.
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
