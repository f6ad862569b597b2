/*
 * Runs queued Runnables one at a time on the render thread, polled every 0.05 seconds by a libGDX
 * Timer, and calls the onStep and onFinish hooks that subclasses override. Each action must end by
 * calling currentInitFinished, or the next action never starts.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

public class Loader {
    private boolean finished;
    private Timer.Task actionTimer;
    private ArrayList<Runnable> actions = new ArrayList<Runnable>();
    private boolean actionInProgress;
    private int actionCounter;

    public void addAction(Runnable runnable) {
        this.actions.add(runnable);
    }

    public void startLoading() {
        finished = false;
        actionCounter = 0;
        actionInProgress = false;

        actionTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (!actionInProgress) {
                    if (actionCounter < actions.size()) {
                        actionInProgress = true;
                        Gdx.app.postRunnable(actions.get(actionCounter++));
                    } else if (!finished) {
                        finished = true;
                        // The list is emptied when loading is done, so actions must be added again
                        // before another startLoading.
                        actions.clear();
                        actionTimer.cancel();
                        onFinish();
                    }
                }
            }
        }, 0.05f, 0.05f);

    }

    public void onFinish() {


    }

    public void onStep(int actualStep, int totalSteps) {


    }

    public void currentInitFinished() {
        onStep(actionCounter, actions.size());
        actionInProgress = false;
    }


}
