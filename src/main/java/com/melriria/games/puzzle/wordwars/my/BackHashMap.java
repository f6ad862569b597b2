/*
 * Keeps a static stack of up to 20 handler names for the back button. register maps a name to a
 * Runnable, putBack pushes a name, and handleBack pops the top name and runs its Runnable, but
 * only while back is enabled. init must run first, because every other method uses the map and
 * array it creates. enableBackAfter disables back and schedules a libGDX Timer task that
 * re-enables it after the delay in seconds.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.utils.Timer;

import java.util.HashMap;

public class BackHashMap {
    private static HashMap actions;
    private static String[] backActions;
    private static int currentBackIndex;
    private static boolean backEnabled;
    private static Timer.Task enableTimer;

    public static void init() {
        actions = new HashMap<String, Runnable>();
        backActions = new String[20];
        currentBackIndex = 0;
        backEnabled = true;
    }

    public static int getCurrentBackIndex() {
        return currentBackIndex;
    }

    public static void enableBackAfter(float delay) {
        backEnabled = false;
        enableTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                backEnabled = true;
            }
        }, delay);
    }

    /**
     * Requires a prior enableBackAfter call, since enableTimer starts null.
     */
    public static void cancelEnableTimerAfter() {
        enableTimer.cancel();
    }

    public static void enableBack(boolean enabled) {
        backEnabled = enabled;
    }

    public static boolean isBackEnabled() {
        return backEnabled;
    }

    public static void register(String name, Runnable action) {
        actions.put(name, action);
    }

    public static void putBack(String name) {
        // Pushes beyond 20 names are silently dropped.
        if (currentBackIndex < backActions.length) {
            backActions[currentBackIndex] = name;
            currentBackIndex++;
        }
    }

    public static void handleBack() {
        if (backEnabled && currentBackIndex > 0) {
            // The name is popped even when no Runnable is registered for it.
            currentBackIndex--;
            String name = backActions[currentBackIndex];
            Runnable action = (Runnable) actions.get(name);
            if (action != null)
                action.run();
        }
    }

    public static void backHandled(String name) {

        // Pops only when the top name matches: with stack [menu, dialog], backHandled("menu")
        // changes nothing.
        if (currentBackIndex > 0 && backActions[currentBackIndex - 1].equals(name)) {
            currentBackIndex--;
        }
    }
}
