/*
 * Draws an on-screen keyboard as one image with a flash overlay, and turns clicks on it into text.
 * init builds both images hidden and must run before the other methods, since they all use those
 * images. showKeyboard slides the keyboard in or out. Each click is mapped into a 720 by 507 grid,
 * where handleKey appends a character, deletes, or hides, then runs onClick. The typed text lives
 * in this object and is read with getText.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

public class MyKeyboard {

    private float width, height;
    private MyImage keyboardImage;
    private MyImage whiteButtonImage;
    private String text;
    private Runnable onClick;
    /**
     * Character keys stop adding once text reaches this length; delete and hide keep working.
     */
    private int maxLength = 1000;
    private boolean visible;
    /**
     * onKeyboardHide runs as soon as the hide key is hit; onKeyboardHideAfter runs 0.3 s later,
     * after the slide-out has had time to finish.
     */
    private Runnable onKeyboardHide, onKeyboardHideAfter;
    private float offsetFromBottom, whiteKeyHeight;

    private String line1 = "1234567890";
    private String line2 = "qwertyuiop";
    private String line3 = "asdfghjkl";
    private String line4 = "zxcvbnm";
    private String line1Upper = "1234567890";
    private String line2Upper = "QWERTYUIOP";
    private String line3Upper = "ASDFGHJKL";
    private String line4Upper = "ZXCVBNM";

    public void init(Group parent, Runnable onClick) {
        offsetFromBottom = 0;
        onKeyboardHide = null;
        onKeyboardHideAfter = null;
        text = "";
        this.onClick = onClick;
        width = 1000;
        height = width / Positioner.getScaledYX() / 1.42011834f;
        whiteKeyHeight = width / Positioner.getScaledYX() / 8;
        keyboardImage = Positioner.Image(parent, Generic.keyboardTexture, width, height, 0, 1000 - height, Scaling.fit);
        keyboardImage.image.setVisible(false);
        keyboardImage.image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Converts the click from the image's pixels to the 720-wide, 507-tall grid that
                // handleKey's key bounds use, with y flipped to count from the top; e.g. a click
                // at mid-width gives x = 360.
                x = x / Positioner.getScaledX(width) * 720;
                y = 507 - y / Positioner.getScaledY(height) * 507;
                handleKey(x, y);
            }
        });

        whiteButtonImage = Positioner.Image(parent, Generic.whiteButtonTexture, 100, whiteKeyHeight, 0, 0, Scaling.stretch);
        whiteButtonImage.image.setVisible(false);
        // The flash is added after the keyboard, so it sits on top; without this it would swallow
        // clicks meant for the keys under it.
        whiteButtonImage.image.setTouchable(Touchable.disabled);

        visible = false;
    }

    public void setOffsetFromBottom(float value) {
        offsetFromBottom = value;
    }

    /**
     * Flashes a translucent box over the key whose grid corner is (x, y). x / 72 * 100 turns a
     * 72-wide key column into a 100-wide one (ten keys across 1000 units), and y is rescaled from
     * 507 to the keyboard's height, less offsetFromBottom.
     */
    private void showWhiteButton(float x, float y) {
        // Clearing earlier actions lets a quick second tap restart the flash instead of being
        // hidden by the first tap's pending end action.
        whiteButtonImage.image.clearActions();
        y = y / 507 * height;
        Positioner.setPositionImage(whiteButtonImage, 100, whiteKeyHeight, x / 72 * 100, 1000 - height + y - offsetFromBottom);
        whiteButtonImage.image.getColor().a = 0.6f;
        whiteButtonImage.image.setVisible(true);
        // Holds for 0.3 s, fades over 0.3 s, then hides; the fade leaves alpha at 0, which the
        // next call resets to 0.6.
        whiteButtonImage.image.addAction(Actions.sequence(
                Actions.delay(0.3f),
                Actions.fadeOut(0.3f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        whiteButtonImage.image.setVisible(false);
                        return true;
                    }
                }
        ));
    }

    public void setMaxLength(int value) {
        maxLength = value;
    }

    public String getText() {
        return text;
    }

    public void clearText() {
        text = "";
    }

    public void showKeyboard(boolean isVisible) {
        // Acts only on a change, so repeated calls don't restart the slide.
        if (visible != isVisible) {
            visible = isVisible;
            if (isVisible) {
                keyboardImage.image.setVisible(isVisible);
                Positioner.setPositionImage(keyboardImage, width, height, 0, 1000);
                keyboardImage.image.addAction(Actions.moveTo(0, Positioner.getScaledY(offsetFromBottom), 0.3f));
            } else {
                // Slides down by its own height, off the bottom edge, and only then hides it.
                keyboardImage.image.addAction(Actions.sequence(
                        Actions.moveTo(0, -Positioner.getScaledY(height), 0.3f),
                        new Action() {
                            @Override
                            public boolean act(float delta) {
                                keyboardImage.image.setVisible(false);
                                return true;
                            }
                        }
                ));
            }
        }
    }

    /**
     * Rows use 72-unit keys: rows 1 and 2 start at x 0, row 3 at 34 and row 4 at 68, so x 100 in
     * row 3 gives (100 - 34) / 72 = 0, which is 'a'. The row and x bands below don't overlap, so
     * at most one key fires, and a click between bands hits none.
     */
    private void handleKey(float x, float y) {
        if (text.length() < maxLength) {
            // Capitalises the first character and the one after a space, e.g. after "hi " the next
            // letter is upper case.
            boolean upper = text.length() == 0 || (text.length() > 1 && text.charAt(text.length() - 1) == ' ');
            if (y >= 0 && y <= 80) { // first line
                int r = (int) (x / 72);
                text += upper ? line1Upper.charAt(r) : line1.charAt(r);
                showWhiteButton(r * 72, 0);
            }
            if (y >= 95 && y <= 185) { // second line
                int r = (int) (x / 72);
                text += upper ? line2Upper.charAt(r) : line2.charAt(r);
                showWhiteButton(r * 72, 95);
            }
            if (y >= 195 && y <= 285 && x >= 34 && x < 682) { // third line
                int r = (int) ((x - 34) / 72);
                text += upper ? line3Upper.charAt(r) : line3.charAt(r);
                showWhiteButton(r * 72 + 34, 195);
            }
            if (y >= 295 && y <= 385 && x >= 68 && x < 572) { // fourth line
                int r = (int) ((x - 68) / 72);
                text += upper ? line4Upper.charAt(r) : line4.charAt(r);
                showWhiteButton(r * 72 + 68, 300);
            }
            if (y >= 395 && y <= 485 && x >= 40 && x <= 490) { // space
                // A space is never added to empty text or after another space, so words are split
                // by single spaces.
                if (text.length() > 0 && text.charAt(text.length() - 1) != ' ') {
                    text += " ";
                }
                showWhiteButton(240, 400);
            }
        }
        // Delete and hide sit outside the length check, so a full field can still be shortened or
        // closed.
        if (y >= 295 && y <= 385 && x >= 590 && x < 720) { // delete
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
            }
        }
        if (y >= 395 && y <= 485 && x >= 520 && x <= 680) { // hide keyboard
            showKeyboard(false);
            if (onKeyboardHide != null) {
                onKeyboardHide.run();
            }
            if (onKeyboardHideAfter != null) {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        onKeyboardHideAfter.run();
                    }
                }, 0.3f);
            }
        }
        // Runs after every click, even one that lands between keys and changes nothing.
        if (onClick != null) {
            onClick.run();
        }
    }

    public void setOnKeyboardHide(Runnable run) {
        onKeyboardHide = run;
    }

    public void setOnKeyboardHideAfter(Runnable run) {
        onKeyboardHideAfter = run;
    }
}
