/*
 * Handler for Back: priority decides which registered handler's action runs.
 */
package com.melriria.games.puzzle.wordwars.my;

public abstract class BackAction {
    public abstract void action();

    public abstract int priority();
}
