/*
 * Keeps a static list of back handlers; on a back press the handler reporting the highest priority
 * runs, and only that one.
 */
package com.melriria.games.puzzle.wordwars.my;

import java.util.ArrayList;

public class Back {
    public static ArrayList<BackAction> backActions = new ArrayList<BackAction>();

    public static void registerAction(BackAction action) {
        backActions.add(action);
    }

    public static void handleBackKey() {
        int max = 0;
        int maxIndex = -1;
        for (int i = 0; i < backActions.size(); i++) {
            int p = backActions.get(i).priority();
            // Strict comparison: priorities of zero or less never run, and on a tie the earliest
            // registered handler wins.
            if (p > max) {
                maxIndex = i;
                max = p;
            }
        }

        if (maxIndex != -1) {
            backActions.get(maxIndex).action();
        }
    }
}
