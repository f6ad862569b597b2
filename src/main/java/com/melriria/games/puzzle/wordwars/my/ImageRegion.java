/*
 * A scene2d widget that draws one rectangle of a texture. Its screen position and size and its
 * source rectangle are given in thousandths of the screen and of the texture, and top-based
 * positions are turned into the bottom-up y of scene2d. Until setRegion runs, every size is zero.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class ImageRegion extends Widget {
    private Texture texture;
    private float width = 0;
    private float height = 0;
    private float left = 0;
    private float top = 0;
    private int srcX = 0;
    private int srcY = 0;
    private int srcLeft = 0;
    private int srcTop = 0;

    public ImageRegion(Texture texture) {
        this.texture = texture;
    }

    public void setTexture(Texture texture){
        this.texture = texture;
    }

    /**
     * In draw, srcX and srcY act as the source width and height, and srcLeft and srcTop as the
     * source corner.
     */
    public void setRegion(float width, float height, float left, float top, float srcX, float srcY, float srcLeft, float srcTop) {
        int textureWidth = this.texture.getWidth();
        int textureHeight = this.texture.getHeight();
        int screenWidth = Gdx.graphics.getWidth();
        int screenHeight = Gdx.graphics.getHeight();

        this.width = screenWidth * width / 1000;
        this.height = screenHeight * height / 1000;
        this.left = screenWidth * left / 1000;
        // Flips a top-based offset to bottom-up: on a 1920-high screen, height 250 and top 100
        // give a height of 480 and y = 1920 − 480 − 192 = 1248.
        this.top = screenHeight - this.height - screenHeight * top / 1000;
        this.srcX = (int) (textureWidth * srcX / 1000);
        this.srcY = (int) (textureHeight * srcY / 1000);
        this.srcLeft = (int) (textureWidth * srcLeft / 1000);
        this.srcTop = (int) (textureHeight * srcTop / 1000);

        setSize(this.width, this.height);
        setPosition(this.left, this.top);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        validate();
        // The alpha is the smaller of the actor's and the parent's, not their product, and the
        // tint is always white.
        float a = getColor().a;
        if (!(a < parentAlpha))
            a = parentAlpha;
        batch.setColor(1, 1, 1, a);
        batch.draw(this.texture, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(),
                this.srcLeft, this.srcTop, this.srcX, this.srcY, false, false);

    }

    /**
     * Empty on purpose: size and position come only from setRegion.
     */
    @Override
    public void layout() {
    }

}
