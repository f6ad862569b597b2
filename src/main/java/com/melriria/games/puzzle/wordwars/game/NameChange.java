/*
 * Runs the nickname entry screen. init builds a panel with a tappable dashed field, a label that
 * mirrors the text typed on a custom MyKeyboard, and back and okay buttons; showing the keyboard
 * slides the panel up and hiding it slides the panel back. Keyboard input updates the label and
 * dims the okay button until the name has more than two non-space characters. nameOkay saves the
 * name, updates the main menu, informs NetManager, closes the screen and opens the web socket.
 * openNameChange and closeNameChange fade Main.nameChangeGroup behind the Wait overlay, and after
 * closing the callback given to openNameChange is posted.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.BackAction;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.MyKeyboard;
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

public class NameChange {

    private static MyLabel nicknameLabel;

    public static MyKeyboard keyboard;

    private static Group nameGroup;

    private static MyImage okayButton;

    /**
     * Hides the keyboard and slides the panel back to scaled y 150 over 0.3 s; called from
     * backdrop and panel taps and after closing.
     */
    private static void closeKeyboard() {

        keyboard.showKeyboard(false);

        nameGroup.addAction(Actions.moveTo(0, Positioner.getScaledY(150),0.3f));

    }

    /**
     * Callback from the latest openNameChange, posted once the fade-out ends; null means nothing
     * runs.
     */
    private static Runnable onClose;

    public static void init(Group group) {

        Positioner.ImageFitScreen(group, Main.textureManager.getTexture("texture/backblur"), 1000, 1000, 0, 0, Scaling.stretch).image.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        closeKeyboard();

                    }
                }
        );

        nameGroup = new Group();

        group.addActor(nameGroup);

        Positioner.setPositionGroup(nameGroup, 1000, 500, 0, 350);

        Positioner.Image(nameGroup, Main.textureManager.getTexture("texture/joinback"), 1000, 500, 0, 400, Scaling.stretch).image.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        closeKeyboard();

                    }
                }
        );


        Positioner.Label(nameGroup, Generic.font_bold,
                LanguageManager.getInstance().getString("nickname"),
                800, 50, 100, 500, 40,
                Align.center, Color.WHITE);

        // The dashed line is the input field: tapping it shows the keyboard and raises the panel
        // to scaled y 400 so the field stays above the keys.
        Positioner.Image(nameGroup, Main.textureManager.getTexture("texture/dashline"), 800, 100, 100, 570, Scaling.stretch).image.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        keyboard.showKeyboard(true);

                        nameGroup.addAction(Actions.moveTo(0, Positioner.getScaledY(400), 0.3f));

                    }
                }
        );


        nicknameLabel =
                Positioner.Label(nameGroup, "", 750, 50, 125, 590, 50,
                        Align.center, Color.WHITE);

        // Untouchable so taps reach the dashed line beneath it.
        nicknameLabel.label.setTouchable(Touchable.disabled);


        // Back button is lineWidth wide and okay twice that; the leftover width minus a 50 gap is
        // split into two side margins capped at 200. With scaledYX 1: lineWidth 120, margin (1000
        // - 360 - 50) / 2 = 295, capped to 200, so back spans 200 to 320 and okay 560 to 800.
        float lineWidth = 120 * Positioner.getScaledYX();

        float emptySpace = (1000 - lineWidth * 3 - 50) / 2;

        if(emptySpace > 200) emptySpace = 200;

        Positioner.Image(nameGroup, Main.textureManager.getTexture("texture/backbutton"),
                lineWidth, 120, 0 + emptySpace, 730, Scaling.stretch,
                new Runnable() {
                    @Override
                    public void run() {

                        closeNameChange();

                    }
                });

        okayButton = Positioner.Image(nameGroup, Main.textureManager.getTexture("texture/okaybutton"),
                lineWidth * 2, 120, 1000 - emptySpace - lineWidth * 2, 730, Scaling.stretch,
                new Runnable() {
                    @Override
                    public void run() {


                        nameOkay();
                    }
                });

        keyboard = new MyKeyboard();

        // Copies the keyboard text into the label and re-evaluates the okay button.
        keyboard.init(group, new Runnable() {
            @Override
            public void run() {
                nicknameLabel.setText(keyboard.getText());
                checkNameLength();
            }
        });

        keyboard.setMaxLength(20);

        // Hiding the keyboard by its own means also returns the panel to its lower position.
        keyboard.setOnKeyboardHide(new Runnable() {
            @Override
            public void run() {

                nameGroup.addAction(Actions.moveTo(0, Positioner.getScaledY(150),0.3f));

            }
        });

        Back.registerAction(new BackAction() {
            @Override
            public void action() {
                if (Main.nameChangeGroup.isVisible()) {
                    closeNameChange();
                }
            }

            @Override
            public int priority() {
                // Priority 5 while visible, below the market's 10.
                return Main.nameChangeGroup.isVisible() ? 5 : 0;
            }
        });
    }

    /**
     * Only dims the button; it stays tappable, so nameOkay repeats the length check itself.
     */
    private static void setButtonFade(float fade) {
        okayButton.image.getColor().a = fade;

    }

    private static void checkNameLength() {

        // Spaces are not counted: "a b" becomes "ab" of length 2 and stays dimmed, "abc" lights
        // the button.
        if (keyboard.getText().replace(" ", "").length() > 2) {

            setButtonFade(1);

        } else {

            setButtonFade(0.2f);

        }

    }

    private static void nameOkay() {

        if (keyboard.getText().replace(" ", "").length() > 2) {


            // Trimmed before saving, so " a b c " is stored as "a b c" with the inner spaces kept.
            PrefManager.setUsername(keyboard.getText().trim());

            MainMenu.userName.setText(PrefManager.getUsername());

            NetManager.setUserName();

            // Closing is posted to the next frame instead of being run inside the tap handler.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {

                    closeNameChange();

                }
            });

            JoinMenu.createWebSocket();

        }
    }

    public static void openNameChange(Runnable finished) {

        // Banner is hidden while the screen is open; closeNameChange shows it again.
        AdManager.showBanner(false);

        onClose = finished;

        // Text, label and button state are reset on each open, so an earlier entry never carries
        // over.
        keyboard.clearText();

        nicknameLabel.setText("");

        checkNameLength();

        Wait.showEmpty();

        Main.nameChangeGroup.setVisible(true);

        Main.nameChangeGroup.getColor().a = 0;


        Main.nameChangeGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f),
                new Action() {
                    @Override
                    public boolean act(float delta) {

                        Wait.hide();

                        return true;
                    }
                }));
    }


    public static void closeNameChange() {

        AdManager.showBanner(true);

        Wait.showEmpty();

        Main.nameChangeGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
            @Override
            public boolean act(float delta) {

                Wait.hide();

                Main.nameChangeGroup.setVisible(false);

                // The stored callback runs only after the group is hidden.
                if (onClose != null) Gdx.app.postRunnable(onClose);

                closeKeyboard();

                return true;
            }
        }));
    }

}
