/*
 * Builds a scene2d Label from layout values in 0–1000 units scaled to the screen's pixel size, and
 * keeps a font scale so the text fits. The first constructor generates a bitmap font from a
 * FreeType generator shared by all instances; the second reuses the given font. scaleLabel derives
 * the scale from the font height, and also from the box width or height when fitWidth or fitHeight
 * is set. setText and reSizeFont rerun it, while setFitHeight only takes effect at the next
 * rescale.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MyLabel {
    public Label label;
    public boolean fitWidth, fitHeight;
    /**
     * width, height, left, top and fontHeight stay in layout units; realWidth is the text's drawn
     * width in those same units.
     */
    public float width, height, left, top, fontHeight, realWidth, scale;
    public int align;
    public BitmapFont font;
    public CharSequence text;
    /**
     * Created from the language's font file when the first label needs it, then reused by every
     * later label.
     */
    private static FreeTypeFontGenerator generator;

    public MyLabel(Group group, CharSequence text, float width, float height, float left, float top, float fontHeight, int align, Color color, boolean fitWidth) {
        int w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float scaledHeight = h * height / 1000;
        float scaledFontHeight = h * fontHeight / 1000;
        float scaledWidth = w * width / 1000;
        float scaledLeft = w * left / 1000;
        float scaledTop = h * top / 1000;

        this.text = text;
        this.fitWidth = fitWidth;
        this.fitHeight = false;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.align = align;
        this.fontHeight = fontHeight;

        if (generator == null)
            generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + LanguageManager.getInstance().getString("fontFile")));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        int minimumSize = 50;
        // Glyphs are rasterised at least 50 px tall; scaleLabel then shrinks or grows them to the
        // wanted height.
        parameter.size = (int) (scaledFontHeight > minimumSize ? scaledFontHeight : minimumSize);
        parameter.characters = LanguageManager.getInstance().characters;
        font = generator.generateFont(parameter);

        Label.LabelStyle style = new Label.LabelStyle(font, color);
        label = new Label(text, style);
        scaleLabel();
        label.setBounds(scaledLeft, scaledTop, scaledWidth, scaledHeight);
        label.setAlignment(align);

        // With a null group the label is left unattached for the caller to add.
        if (group != null) group.addActor(label);
    }

    public MyLabel(Group group, BitmapFont font, CharSequence text, float width, float height, float left, float top, float fontHeight, int align, Color color, boolean fitWidth) {
        int w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float scaledHeight = h * height / 1000;
        float scaledWidth = w * width / 1000;
        float scaledLeft = w * left / 1000;
        float scaledTop = h * top / 1000;

        this.text = text;
        this.fitWidth = fitWidth;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.align = align;
        this.fontHeight = fontHeight;
        this.fitHeight = false;

        this.font = font;

        Label.LabelStyle style = new Label.LabelStyle(this.font, color);
        label = new Label(text, style);
        scaleLabel();
        label.setBounds(scaledLeft, scaledTop, scaledWidth, scaledHeight);
        label.setAlignment(align);

        if (group != null) group.addActor(label);
    }

    /**
     * Estimates how many lines the text wraps into at the given scale by greedily filling each
     * line up to 95% of the box width, splitting on single spaces.
     */
    private int getNumberOfLines(float scale) {
        int lines = 1;
        GlyphLayout layout = new GlyphLayout();
        float boxW = Gdx.graphics.getWidth() * width / 1000 * 0.95f;

        String[] split = String.valueOf(text).split(" ");
        String buffer = "";
        int bufCount = 0;
        int i = 0;
        while (i < split.length) {
            bufCount++;
            String tempBuf = buffer + split[i];
            layout.setText(font, tempBuf);
            if (layout.width * scale > boxW) {
                // A word too wide even on its own takes a line by itself and is skipped; a new
                // line is counted only if words remain after it.
                if (bufCount == 1) { // first word
                    i++;
                    if (i < split.length) {
                        lines++;
                    }
                } else {
                    // Otherwise the current word starts the next line: i is not advanced, so the
                    // word is tried again against an empty buffer.
                    lines++;
                }
                buffer = "";
                bufCount = 0;
            } else {
                buffer = tempBuf + " ";
                i++;
            }
        }

        return lines;
    }

    /**
     * Scales so the text's glyph height matches fontHeight: on a 1000 px tall screen, fontHeight
     * 40 and a 20 px layout height give scaleH = 2. fitWidth takes the smaller of that and box
     * width over text width. fitHeight divides the box height by (line count + 1) times the text
     * height, capped at scaleH.
     */
    private void scaleLabel() {
        int w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float fontH = fontHeight * h / 1000;
        float boxW = width * w / 1000;
        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);
        int textH = (int) layout.height;
        int textW = (int) layout.width;
        float scaleW = boxW / textW, scaleH = fontH / textH;
        if (fitWidth) {
            scale = scaleW < scaleH ? scaleW : scaleH;
        } else if (fitHeight) {
            int numOfLines = getNumberOfLines(scaleH) + 1;
            scale = h * height / 1000 / (textH * numOfLines);
            scale = scale < scaleH ? scale : scaleH;
        } else {
            scale = scaleH;
        }
        // Converts the scaled pixel width back to layout units.
        realWidth = textW * scale * 1000 / w;
        label.setFontScale(scale);
    }

    public void reSizeFont(float newFontSize) {
        fontHeight = newFontSize;
        scaleLabel();
    }

    public void setFitHeight(boolean fitHeight) {
        this.fitHeight = fitHeight;
    }

    public void setText(CharSequence text) {
        this.text = text;
        this.label.setText(text);
        // Without fitting, scale depends only on the font height, so new text needs no rescale;
        // realWidth follows the new text.
        if (fitWidth || fitHeight) {
            scaleLabel();
        } else {
            // Same formula as scaleLabel's realWidth, with the width first truncated to whole
            // pixels.
            realWidth = (int) new GlyphLayout(font, text).width * scale * 1000 / Gdx.graphics.getWidth();
        }
    }

    public void setText(String text) {
        setText((CharSequence) text);
    }

    public void setVisible(boolean visible) {
        label.setVisible(visible);
    }

    public void setXScaled(float x) {
        label.setX(Positioner.getScaledX(x));
    }

    public void setPosition(float x, float y) {
        // y is the distance from the top in layout units; subtracting the label's pixel height
        // gives scene2d's bottom-left y.
        label.setPosition(Positioner.getScaledX(x), Positioner.getScaledY(1000 - y) - label.getHeight());
    }
}
