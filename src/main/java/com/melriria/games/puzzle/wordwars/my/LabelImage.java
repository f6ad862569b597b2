/*
 * Lays out a label and an image as one row inside a box given in Positioner units. The box
 * geometry is stored because every layout pass places both widgets at absolute positions again.
 * setText measures the text with realWidth and puts the image before or after it according to the
 * alignment, and setY and later setText calls run that layout again.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class LabelImage {


    public MyLabel label;
    public MyImage image;
    private float width;
    private float left;
    private float top;
    private float height;
    private float imageHeight;
    private int align;
    private boolean imageBeforeText;
    private float imageWidth;

    public LabelImage(Group group, float width, float height, float left, float top, BitmapFont font, float textSize, Color textColor, Texture imageTexture, float imageWidth, float imageHeight, Scaling scaling, int align, boolean imageBeforeText) {
        image = Positioner.Image(group, imageTexture, imageWidth, imageHeight, left, top, scaling);
        // The label gets the box width minus the image width.
        label = Positioner.Label(group, font, "", width - imageWidth, height, left, top, textSize, align, textColor);
        this.width = width;
        this.imageWidth = imageWidth;
        this.left = left;
        this.top = top;
        this.height = height;
        this.imageHeight = imageHeight;
        this.align = align;
        this.imageBeforeText = imageBeforeText;
    }

    public void setY(float y) {
        this.top = y;
        setText(label.text);
    }

    /**
     * The new size takes effect only at the next setText or setY.
     */
    public void setImageSize(float width, float height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public void setText(CharSequence text) {
        // The label is reset to the full text width before the new text is set and realWidth is
        // read. If align is none of center, left or right, the label stays here at 0, 0 and the
        // image is left where it was.
        Positioner.setPositionLabel(label, this.width - this.imageWidth, this.height, 0, 0);
        label.setText(text);
        if (imageBeforeText) {
            if (align == Align.center) {
                // The pair is centred: width 400, text 200 and image 50 give padding 75, the image
                // at left + 75 and the text at left + 125. The image is always centred vertically
                // in the box height.
                float padding = (this.width - label.realWidth - this.imageWidth) / 2;
                Positioner.setPositionLabel(label, label.realWidth, this.height, this.left + padding + this.imageWidth, top);
                Positioner.setPositionImage(image, this.imageWidth, this.imageHeight, this.left + padding, this.top + (this.height - this.imageHeight) / 2);
            } else if (align == Align.left) {
                Positioner.setPositionImage(this.image, this.imageWidth, this.imageHeight, this.left, this.top + (this.height - this.imageHeight) / 2);
                Positioner.setPositionLabel(label, this.width - this.imageWidth, this.height, this.left + this.imageWidth, top);
            } else if (align == Align.right) {
                // The image sits right before the text's measured width, counted in from the right
                // edge of the box.
                Positioner.setPositionImage(this.image, this.imageWidth, this.imageHeight, this.left + this.width - this.imageWidth - label.realWidth, this.top + (this.height - this.imageHeight) / 2);
                Positioner.setPositionLabel(label, this.width - this.imageWidth, this.height, this.left + this.imageWidth, top);
            }
        } else {
            if (align == Align.center) {
                float padding = (this.width - label.realWidth - this.imageWidth) / 2;
                Positioner.setPositionLabel(label, label.realWidth, this.height, this.left + padding, top);
                Positioner.setPositionImage(image, this.imageWidth, this.imageHeight, this.left + padding + label.realWidth, this.top + (this.height - this.imageHeight) / 2);
            } else if (align == Align.left) {
                Positioner.setPositionImage(this.image, this.imageWidth, this.imageHeight, this.left + label.realWidth, this.top + (this.height - this.imageHeight) / 2);
                Positioner.setPositionLabel(label, this.width - this.imageWidth, this.height, this.left, top);
            } else if (align == Align.right) {
                // The image sits against the right edge and the label takes the rest of the width.
                Positioner.setPositionImage(this.image, this.imageWidth, this.imageHeight, this.left + this.width - this.imageWidth, this.top + (this.height - this.imageHeight) / 2);
                Positioner.setPositionLabel(label, this.width - this.imageWidth, this.height, this.left, top);
            }
        }
    }

    public void setVisible(boolean visible) {
        image.setVisible(visible);
        label.setVisible(visible);
    }

    /**
     * Both widgets change together, so the pair behaves as one touch target.
     */
    public void setTouchable(Touchable touchable) {
        this.image.image.setTouchable(touchable);
        this.label.label.setTouchable(touchable);
    }
}
