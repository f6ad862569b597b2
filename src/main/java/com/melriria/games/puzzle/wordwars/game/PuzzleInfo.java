/*
 * Holds one puzzle: parallel arrays indexed by word number give each word's start cell,
 * orientation and found flag, while Puzzle treats puzzleRow and puzzleCol as the largest grid
 * indices.
 */
package com.melriria.games.puzzle.wordwars.game;

public class PuzzleInfo {
    public int[] rows;
    public int[] cols;
    public int[] oris; //0:horizontal 1:vertical
    public String[] words;
    public String letters;
    public int howmany;
    public boolean[] found;
    public int puzzleRow;
    public int puzzleCol;

    public PuzzleInfo(int howmany) {
        rows = new int[howmany];
        cols = new int[howmany];
        oris = new int[howmany];
        words = new String[howmany];
        this.howmany = howmany;
        found = new boolean[howmany];
        puzzleRow = 0;
        puzzleCol = 0;
    }
}
