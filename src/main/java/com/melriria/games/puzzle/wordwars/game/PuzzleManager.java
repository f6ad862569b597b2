package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Gdx;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;

/**
 * Single-player levels and the text form of a puzzle, as the daily reply and an online match carry
 * it: "LETTERS;WORD,row,col,ori;WORD,row,col,ori;..." with ori 0 across and 1 down. The levels of a
 * language are the lines of data/puzzles-en.txt or data/puzzles-tr.txt, one puzzle a line.
 */
public class PuzzleManager {

    private static String[] levels() {
        String language = LanguageManager.getInstance().getLanguage().equals("tr") ? "tr" : "en";
        return Gdx.files.internal("data/puzzles-" + language + ".txt").readString("UTF-8").trim().split("\r?\n");
    }

    public static int getTotalNumberOfPuzzles() {
        return levels().length;
    }

    public static PuzzleInfo getPuzzle(int index) {
        return getPuzzle(levels()[index]);
    }

    public static PuzzleInfo getPuzzle(String text) {
        String[] parts = text.split(";");
        PuzzleInfo info = new PuzzleInfo(parts.length - 1);
        info.letters = parts[0];
        for (int i = 0; i < info.howmany; i++) {
            String[] fields = parts[i + 1].split(",");
            info.words[i] = fields[0];
            info.rows[i] = Integer.parseInt(fields[1]);
            info.cols[i] = Integer.parseInt(fields[2]);
            info.oris[i] = Integer.parseInt(fields[3]);
            int last = info.words[i].length() - 1;
            info.puzzleRow = Math.max(info.puzzleRow, info.rows[i] + (info.oris[i] == 1 ? last : 0));
            info.puzzleCol = Math.max(info.puzzleCol, info.cols[i] + (info.oris[i] == 0 ? last : 0));
        }
        return info;
    }
}
