/*
 * Swaps two page groups behind a pair of panels that close over the screen and then open again.
 * init creates the panels and a full-screen backdrop, all hidden, and must run before transtion.
 * transtion shows them and slides the panels toward the middle. While the screen is covered it
 * swaps the pages' visibility and runs whileOpen, waits pause seconds, then slides the panels
 * apart and hides everything.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Scaling;

public class PageTransition {

    private static MyImage div1, div2, backImage;
    public static Group currentPage, currentGroup;
    public static boolean dontShowBannerAfterTransition;
    private static float leftX;

    public static void init(Group parent, String div1TexName, String div2TexName) {
        // Panel width is 1000 * getScaledYX() layout units, and x centres it: a width of 800 gives
        // x = 100; leftX is that offset in stage pixels.
        float w = 500 * Positioner.getScaledYX() * 2;
        float x = (1000 - w) / 2;
        leftX = Positioner.getScaledX(x);
        div1 = Positioner.Image(parent, div1TexName, w, 500, x, -500, Scaling.fit);
        div2 = Positioner.Image(parent, div2TexName, w, 500, x, 1000, Scaling.fit);
        div1.image.setVisible(false);
        div2.image.setVisible(false);

        backImage = Positioner.Image(parent, Generic.emptyTexture, 1000, 1000, 0, 0, Scaling.stretch);
        backImage.image.setVisible(false);
    }

    public static void transtion(final Group from, final Group to, float time, float pause, final Runnable whileOpen) {

        float halfHeight = Positioner.getScaledY(500);
        float fullHeight = Positioner.getScaledY(1000);

        // Set at the start, before the pages are actually swapped.
        currentPage = to;
        currentGroup = to;

        backImage.image.setVisible(true);

        div1.image.setVisible(true);
        div2.image.setVisible(true);

        // div1 drops until its bottom edge reaches mid-screen while div2 rises to the bottom edge,
        // so together they cover the screen. Both sequences use the same timings, so the panels
        // meet and part together.
        div1.image.addAction(Actions.sequence(
                Actions.moveTo(leftX, halfHeight, time, Interpolation.bounceOut),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        from.setVisible(false);
                        to.setVisible(true);
                        if (whileOpen != null)
                            whileOpen.run();
                        return true;
                    }
                },
                Actions.delay(pause),
                Actions.moveTo(leftX, fullHeight, time, Interpolation.sineIn),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        div1.image.setVisible(false);
                        div2.image.setVisible(false);
                        backImage.image.setVisible(false);
                        dontShowBannerAfterTransition = false;
                        return true;
                    }
                }
        ));

        div2.image.addAction(Actions.sequence(
                Actions.moveTo(leftX, 0, time, Interpolation.bounceOut),
                Actions.delay(pause),
                Actions.moveTo(leftX, -halfHeight, time, Interpolation.sineIn)
        ));

    }
}
