/*
 * Shows a scene2d Label over a stretched black image, with position and size given in thousandths
 * of the screen measured from the top-left corner. scaleLabel picks one font scale and stores
 * realWidth, the scaled text width in thousandths. positionBackImage uses realWidth so the
 * background fits the text rather than the whole box. setText and reSizeFont repeat that
 * scale-then-position sequence.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class LabelWithBackGround {
    public Label label;
    public MyImage backImage;
    public BitmapFont font;
    public CharSequence text;
    public float width;
    public float height;
    public float left;
    public float top;
    public float fontHeight;
    public boolean fitWidth = false;
    public int align;
    public boolean fitHeight = false;
    public float scale;
    public float realWidth;

    public LabelWithBackGround(Group group, BitmapFont font, CharSequence text,
                               float width, float height,
                               float left, float top, float fontHeight,
                               int align, Color color, boolean fitToWidth) {
        int screenWidth = Gdx.graphics.getWidth();
        int screenHeight = Gdx.graphics.getHeight();
        float realHeight = screenHeight * height / 1000;
        float realWidth = screenWidth * width / 1000;
        float realLeft = screenWidth * left / 1000;
        float realTop = screenHeight * top / 1000;

        this.text = text;
        this.fitWidth = fitToWidth;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.align = align;
        this.fontHeight = fontHeight;
        fitHeight = false;

        this.font = font;
        // The label must exist before scaleLabel runs, because that method sets its font scale.
        this.label = new Label(text,
                new Label.LabelStyle(this.font, color));
        scaleLabel();
        // Scene2d counts y from the bottom, so the top offset is flipped: on an 800-pixel-high
        // screen, top 100 and height 50 give 80 and 40 pixels, so y = 800 - 80 - 40 = 680.
        this.label.setBounds(realLeft, screenHeight - realTop - realHeight, realWidth,
                realHeight);
        this.label.setAlignment(align);
        if (group != null) {
            // With a null group no background is made and the label is not added anywhere.
            backImage = Positioner.Image(group, Generic.blackTexture, 0, 0, 0, 0, Scaling.stretch);
            positionBackImage();
            group.addActor(label);
        }
    }

    /**
     * left, width and realWidth are all thousandths of the screen. Example with left 100, width
     * 400 and realWidth 300: right alignment gives 200, left gives 100, and center gives 100 + 200
     * - 150 = 150. Any other alignment value, such as top, leaves it at 0.
     */
    public void positionBackImage() {
        if (backImage != null) {
            float leftPos = 0;
            if (align == Align.right) {
                leftPos = left + width - realWidth;
            } else if (align == Align.left) {
                leftPos = left;
            } else if (align == Align.center) {
                leftPos = left + width / 2 - realWidth / 2;
            }
            Positioner.setPositionImage(backImage, realWidth, height, leftPos, top);
        }
    }

    /**
     * Greedy word wrap at the given scale against 95 percent of the box width. When a line
     * overflows, the count grows and the word is tried again on a fresh line. Example: if "one"
     * fits but "one two" does not, the count becomes 2 and "two" starts the second line.
     */
    private int getNumberOfLines(float scale) {
        int numberOfLines = 1;

        int screenWidth = Gdx.graphics.getWidth();
        float realWidth = screenWidth * this.width / 1000;
        realWidth = realWidth * 0.95f;


        GlyphLayout layout = new GlyphLayout();
        String tempText = "";
        String words[] = ("" + text).split(" ");
        int wordsInLineCounter = 0;
        int i = 0;
        while (i < words.length) {
            wordsInLineCounter++;
            String combo = tempText + words[i];
            layout.setText(font, combo);
            float lineWidth = layout.width * scale;
            if (lineWidth > realWidth) {
                // a single word wider than the line takes the line alone;
                // otherwise the word is retried at the start of a new line
                if (wordsInLineCounter == 1) {
                    i++;
                    if (i < words.length) {
                        numberOfLines++;
                    }
                } else {
                    numberOfLines++;
                }
                tempText = "";
                wordsInLineCounter = 0;
            } else {
                i++;
                tempText = combo + " ";
            }

        }
        return numberOfLines;
    }

    /**
     * Without a fit mode, the text height is scaled to fontHeight thousandths of the screen
     * height. fitWidth takes the smaller of that and the scale that fills the box width, so
     * widthScale 1.5 and heightScale 2 give 1.5. fitHeight divides the box height by the line
     * count plus one, capped at the fontHeight scale. The label bounds are not changed.
     */
    private void scaleLabel() {
        int screenWidth = Gdx.graphics.getWidth();
        int screenHeight = Gdx.graphics.getHeight();
        float realHeight = screenHeight * fontHeight / 1000;
        float realWidth = screenWidth * width / 1000;

        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);
        int textHeight = (int) layout.height;
        int textWidth = (int) layout.width;

        float widthScale = realWidth / textWidth;
        float heightScale = realHeight / textHeight;
        float newScale;
        if (fitWidth) {
            if (widthScale < heightScale) {
                newScale = widthScale;
            } else {
                newScale = heightScale;
            }
        } else if (fitHeight) {
            int numberOfLines = getNumberOfLines(heightScale);
            //we add 1 line extra
            numberOfLines = numberOfLines + 1;
            realHeight = screenHeight * height / 1000;
            newScale = realHeight / (textHeight * numberOfLines);
            if (heightScale < newScale) {
                newScale = heightScale;
            }
        } else {
            newScale = heightScale;
        }
        this.scale = newScale;

        float scaledTextWidth = textWidth * newScale;

        // Example: 300 scaled pixels on a 1000-pixel-wide screen gives 300.
        this.realWidth = scaledTextWidth * 1000 / screenWidth;

        this.label.setFontScale(newScale);
    }

    public void reSizeFont(float newFont) {
        this.fontHeight = newFont;
        scaleLabel();
        positionBackImage();
    }

    public void setFitHeight(boolean fitHeight) {
        // Takes effect on the next scaleLabel, run by reSizeFont or setText; the constructor
        // always starts with it off.
        this.fitHeight = fitHeight;
    }

    public void setText(CharSequence text) {
        this.text = text;
        this.label.setText(text);
        // Without a fit mode the scale stays as it was, and realWidth follows the new text so the
        // background takes its width.
        if (fitWidth || fitHeight) {
            scaleLabel();
        } else {
            this.realWidth = (int) new GlyphLayout(font, text).width * scale * 1000 / Gdx.graphics.getWidth();
        }
        positionBackImage();
    }

    public void setVisible(boolean visible) {
        this.label.setVisible(visible);
        if (backImage != null) {
            backImage.setVisible(visible);
        }
    }

    public void setXScaled(float x) {
        // Only the label moves; the background image stays where it was.
        this.label.setX(Positioner.getScaledX(x));
    }

}
