/*
 * A widget that tracks a horizontal scroll offset into a texture so a strip of it can wrap around.
 * detectCoordinates splits the visible width into a first part, running from the offset to the
 * texture's right edge, and a second part wrapped from its left edge. draw is empty, so this class
 * renders nothing.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class InfiniteImage extends Widget {
    private Texture texture;
    private float width;
    private float height;
    private float left;
    private float top;
    private int textureWidth;
    private int textureHeight;
    private float offset;
    private float scale;
    private int firstPartStartX;
    private int firstPartSize;
    private int secondPartSize;

    public InfiniteImage(Texture texture, float width, float height, float left, float top) {
        this.texture = texture;
        textureWidth = texture.getWidth();
        textureHeight = texture.getHeight();

        int screenWidth = Gdx.graphics.getWidth();
        int screenHeight = Gdx.graphics.getHeight();

        this.width = screenWidth * width / 1000;
        this.height = screenHeight * height / 1000;
        this.left = screenWidth * left / 1000;
        this.top = screenHeight - this.height - screenHeight * top / 1000;

        setSize(this.width, this.height);
        setPosition(this.left, this.top);

        offset = 0;
        // Texels per screen pixel, taken from the height, so the texture fills the widget's
        // height.
        scale = textureHeight / this.height;
        detectCoordinates();
    }

    /**
     * The offset is in thousandths of the texture width and keeps adding up; the modulo in
     * detectCoordinates wraps it.
     */
    public void changeOffsetBy(float offset) {
        this.offset += textureWidth * offset / 1000;
        detectCoordinates();
    }

    /**
     * Example: texture width 1024, offset 900 and 400 visible texels give start 900, first part
     * 124 and second part 276. When everything fits before the edge, the second part stays 0.
     */
    private void detectCoordinates() {
        secondPartSize = 0;
        firstPartStartX = (int) this.offset % textureWidth;
        firstPartSize = textureWidth - firstPartStartX;
        if (firstPartSize >= width * scale)
            firstPartSize = (int) (width * scale);
        else
            secondPartSize = (int)((width * scale) - firstPartSize);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
    }
}
