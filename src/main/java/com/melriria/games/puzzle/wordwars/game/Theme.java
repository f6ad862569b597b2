/*
 * Builds a theme picker overlay with a horizontally scrolling row of theme images, showing a tick
 * on the selected one. `selectTheme` moves the tick, and when the choice differs from `lastTheme`
 * it stores the new theme and reports true, which makes the tap handler show a restart dialog.
 * `init` calls `selectTheme` with the stored theme to place the initial tick, then hides the
 * restart text. `openTheme` and `closeTheme` fade `Main.themeGroup`, and a Back action closes it
 * while visible.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.BackAction;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

public class Theme {

    /**
     * Also sets the array size and the loop bound, and textures are named "themes/theme1" up to
     * this count.
     */
    private static int NUMBER_OF_THEMES = 3;

    private static MyImage [] themeTicks = new MyImage[NUMBER_OF_THEMES];

    private static MyLabel restartAppText;

    /**
     * Index of the selected theme; comparing against it decides whether a tap counts as a change.
     */
    private static int lastTheme = 0;

    public static void init(Group root) {



        // Full-screen blurred backdrop, and tapping it closes the overlay.
        Positioner.ImageFitScreen(root, Main.textureManager.getTexture("texture/backblur"), 1000, 1000, 0, 0, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                closeTheme();
            }
        });

        // Each theme image is 500 wide; the height follows the first theme texture's aspect ratio
        // through the scaled Y-to-X factor.
        float height = 500 / (Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("themes/theme1")));
        // The background is 1.4 times the image height, leaving 0.2 height above and below. The
        // table at `backY + 0.2 * height` sits in that gap.
        float backHeight = 1.4f * height;
        float backY = 900 / 2 - backHeight / 2;
        float tickHeight = 150 / (Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("themes/tick")));

        Positioner.Image(root, Main.textureManager.getTexture("texture/joinback"), 1000, backHeight, 0, backY, Scaling.stretch);

        Table out = Positioner.createTable(900, height, 50, backY + height * 0.2f);

        Table list = Positioner.createTable(900, height);

        // Leading 100-wide spacer; the trailing 200 spacer balances it after the last image's left
        // padding.
        list.add().width(Positioner.getScaledX(100)).height(Positioner.getScaledY(height));

        for (int i = 0; i < NUMBER_OF_THEMES; i++) {
            // Copies the loop index into a final local so the anonymous click handler can capture
            // it.
            final int j = i;
            Group themeGroup = new Group();
            Positioner.Image(themeGroup, Main.textureManager.getTexture("themes/theme" + (i + 1)), 500, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
                @Override
                public void run() {
                    // The restart dialog appears only when the tapped theme differs from the
                    // current one.
                    if (selectTheme(j)) {
                        MessageDialog.showMessage(LanguageManager.getStr("restart"), new Runnable() {
                            @Override
                            public void run() {
                                Main.wordWars.restart();
                            }
                        });
                    }
                }
            });

            // x = 175 centres the 150-wide tick in the 500-wide image: (500 - 150) / 2. Its y is
            // the image's vertical midpoint minus one tick height.
            themeTicks[i] = Positioner.Image(themeGroup, Main.textureManager.getTexture("themes/tick"), 150, tickHeight, 175, 1000 - (height + tickHeight * 2) / 2, Scaling.stretch);
            themeTicks[i].setVisible(false);

            list.add(themeGroup).width(Positioner.getScaledX(500)).height(Positioner.getScaledY(height)).padLeft(Positioner.getScaledX(100));
        }


        list.add().width(Positioner.getScaledX(200)).height(Positioner.getScaledY(height));

        list.row();

        ScrollPane scrollPane = new ScrollPane(list);

        // Only vertical scrolling is disabled, so the list scrolls sideways.
        scrollPane.setScrollingDisabled(false, true);

        out.add(scrollPane);

        root.addActor(out);

        // Restart notice placed just past the background's far edge, wrapping inside 900 width.
        restartAppText = Positioner.Label(root, Generic.font_bold, "", 900, 100, 50, backY + backHeight, 20, Align.center | Align.top, Color.WHITE, false);
        restartAppText.label.setWrap(true);


        // Places the initial tick from the stored theme. If that differs from `lastTheme` (0),
        // this also rewrites the stored value and shows the notice, which the next line hides
        // again.
        selectTheme(PrefManager.getTheme());

        restartAppText.setVisible(false);

        Positioner.Image(root, Main.textureManager.getTexture("texture/back"), 70 * Positioner.getScaledYX(), 70, 0, 0, Scaling.stretch).image.setTouchable(Touchable.disabled);

        Back.registerAction(new BackAction() {
            @Override
            public void action() {
                if (Main.themeGroup.isVisible()) {
                    closeTheme();
                }
            }

            @Override
            public int priority() {
                return Main.themeGroup.isVisible() ? 3 : 0;
            }
        });
    }

    private static boolean selectTheme(int theme) {
        for (int i = 0; i < NUMBER_OF_THEMES; i++) {
            // Clears every tick first, so exactly one stays visible; an index outside 0 to
            // `NUMBER_OF_THEMES - 1` throws here.
            themeTicks[i].setVisible(false);
        }

        themeTicks[theme].setVisible(true);

        if (lastTheme != theme) {
            lastTheme = theme;

            restartAppText.setVisible(true);

            PrefManager.setTheme(theme);

            return true;
        }

        return false;
    }

    public static void openTheme() {
        Wait.showEmpty();
        Main.themeGroup.setVisible(true);
        // Starting from alpha 0 makes the fade-in begin transparent.
        Main.themeGroup.getColor().a = 0.0f;
        Main.themeGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f), new Action() {
            @Override
            public boolean act(float delta) {
                Wait.hide();
                return true;
            }
        }));
    }

    public static void closeTheme() {
        Wait.showEmpty();
        Main.themeGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
            @Override
            public boolean act(float delta) {
                // Hiding after the fade drops the Back priority to 0 and removes the group from
                // view.
                Main.themeGroup.setVisible(false);
                Wait.hide();
                return true;
            }
        }));
    }
}
