/*
 * Bridges scene2d callbacks to two empty hooks for subclasses: act passes the frame delta to
 * action(float), and draw calls action() without drawing anything.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class Actioner extends Widget {


    public Actioner() {

    }

    @Override
    public void act(float delta) {
        action(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        action();
    }

    public void action() {

    }

    public void action(float delta) {


    }

}
