/*
 * Shows a full-screen blocking overlay, optionally with a spinning wait image, and turns off back
 * handling while it is up. init must run first to create both images on root. show and showEmpty
 * save the back state and disable back only when the overlay is not already up, so nested calls
 * keep the first saved state, and hide restores it. Visibility changes are posted to the render
 * thread, and the timed variants call hide after the given seconds.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

public class Wait {
    private static MyImage backImage;
    private static MyImage waitImage;
    private static boolean backEnabledBeforeWait;
    // Up from the show call on, as the overlay itself turns visible only on the next frame.
    private static boolean isUp;
    public static void init(Group root)
    {
        float h = 200 * Positioner.getScaledYX();
        backImage = Positioner.Image(root,Generic.emptyTexture,1000,1000,0,0, Scaling.stretch);
        waitImage = Positioner.Image(root,Generic.waitTexture,h,200,500-h/2,400, Scaling.fit);
        // The origin is set to half the image's width and height in screen units, so the spinning
        // image turns about its centre.
        waitImage.image.setOrigin(Positioner.getScaledX(h/2),Positioner.getScaledY(100));
        waitImage.setVisible(false);
        backEnabledBeforeWait = BackHashMap.isBackEnabled();
        hide();
    }
    public static void show()
    {
        if(!isUp) {
            isUp = true;
            backEnabledBeforeWait = BackHashMap.isBackEnabled();
            BackHashMap.enableBack(false);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    backImage.image.setVisible(true);
                    waitImage.image.setVisible(true);
                    // One full turn per second, repeated until hide clears the actions.
                    waitImage.image.addAction(Actions.forever(Actions.rotateBy(360, 1)));
                }
            });
        }
    }
    public static void show(float time)
    {
        show();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Wait.hide();
            }
        },time);
    }
    public static void showEmpty()
    {
        if(!isUp) {
            isUp = true;
            backEnabledBeforeWait = BackHashMap.isBackEnabled();
            BackHashMap.enableBack(false);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    backImage.image.setVisible(true);
                }
            });
        }
    }
    public static void showEmpty(float time)
    {
        showEmpty();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Wait.hide();
            }
        },time);
    }
    public static void hide()
    {
        // This runs even when nothing is showing, so a timed hide can also close an overlay opened
        // by a later show.
        isUp = false;
        BackHashMap.enableBack(backEnabledBeforeWait);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                waitImage.image.clearActions();
                backImage.image.setVisible(false);
                waitImage.image.setVisible(false);
            }
        });
    }
}
