/*
 * Draws one character cut from a grid-shaped font sheet texture, sized and placed in 0–1000 layout
 * units. setLetter finds the character's cell in MyFont's letter string and stores its pixel
 * corner. draw copies that cell into the widget's bounds, and draws nothing when the character is
 * not in the sheet.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class MyLetter extends Widget {

    private float width;
    private float height;
    private float left;
    private float top;
    public int srcX;
    public int srcY;
    private MyFont font;

    public MyLetter(Group group, MyFont font, float width, float height, float left, float top) {
        this.width = 0;
        this.height = 0;
        this.left = 0;
        this.top = 0;
        this.font = font;
        setRegion(width, height, left, top);
        if (group != null) group.addActor(this);
    }

    public void setFont(MyFont font) {
        this.font = font;
    }

    public void setLetter(char letter) {
        int index = font.letters.indexOf(letter);
        if (index >= 0) {
            // Cells run row by row: with colCount 10, index 23 is row 2, column 3, so srcY = 2 *
            // fontHeight and srcX = 3 * fontWidth.
            srcY = (index / font.colCount) * font.fontHeight;
            srcX = (index % font.colCount) * font.fontWidth;
        } else {
            srcX = -1;
            srcY = -1;
        }
    }


    public void setRegion(float width, float height, float left, float top) {
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        this.width = width * w / 1000;
        this.height = height * h / 1000;
        this.left = left * w / 1000;
        // top counts down from the screen top while scene2d y counts up, so y becomes screen
        // height minus widget height minus the scaled offset.
        this.top = h - this.height - top * h / 1000;
        setSize(this.width, this.height);
        setPosition(this.left, this.top);
    }

    @Override
    public void layout() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (srcX != -1) {
            validate();
            float oldAlphaSelf = this.getColor().a;
            // Uses the lower of the widget's own alpha and the parent's, not their product.
            batch.setColor(1, 1, 1, oldAlphaSelf < parentAlpha ? oldAlphaSelf : parentAlpha);
            batch.draw(font.texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                    getScaleX(), getScaleY(), getRotation(), srcX, srcY, font.fontWidth, font.fontHeight, false, false);
        }
    }
}
