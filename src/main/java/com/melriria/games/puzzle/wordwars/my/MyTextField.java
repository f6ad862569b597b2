/*
 * Creates a scene2d TextField placed in 0–1000 layout units, with top measured from the screen
 * top, and adds it to the given group if there is one. Its style uses the given font colour, a
 * cursor drawn from an image texture, and a font generated at the scaled pixel height.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class MyTextField {
    public TextField textField;
    public float width, height, left, top, fontHeight;
    public int align;
    public BitmapFont font;

    public MyTextField(Group group, float width, float height, float left, float top, float fontHeight, Color fontColor) {
        int w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float scaledHeight = h * height / 1000;
        float scaledFontHeight = h * fontHeight / 1000;
        float scaledWidth = w * width / 1000;
        float scaledLeft = w * left / 1000;
        // Turns the top-down layout y into scene2d's bottom-up y of the field's lower edge; e.g.
        // screen height 1000, top 100 and height 50 give 850.
        float scaledTop = h - h * top / 1000 - scaledHeight;

        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.fontHeight = fontHeight;

        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.fontColor = fontColor;
        Texture myTexture = new Texture("homeicon.png");
        Image myImage = new Image(myTexture);

        textFieldStyle.cursor = myImage.getDrawable();
        textFieldStyle.cursor.setMinWidth(5);
        textFieldStyle.cursor.setMinHeight(5);

        textFieldStyle.font = Misc.generateFont((int) scaledFontHeight);

        textField = new TextField("", textFieldStyle);
        textField.setBounds(scaledLeft, scaledTop, scaledWidth, scaledHeight);

        if (group != null) group.addActor(textField);
    }

}
