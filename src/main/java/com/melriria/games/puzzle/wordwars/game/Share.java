/*
 * Builds and runs the overlay where the player shares, follows or rates the game for a one-time
 * gold reward. `init` must run before anything else, because `shared()` and the delayed reward
 * tasks index the static `priceLabels` array that it fills. Each of the four rows is a group with
 * a stretched button texture as the touch target, plus a gold badge, an icon and a label that
 * ignore touches. A `PrefManager` integer flag per row records whether its reward was paid.
 * `openShare` and `closeShare` fade `Main.shareGroup` in and out, and the registered Back action
 * closes it while it is visible.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.BackAction;
import com.melriria.games.puzzle.wordwars.my.CodeManager;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.LabelImage;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

public class Share {
    /**
     * Gold badges, one per row in display order: share, follow, app share, like. The array is
     * public and static so `shared()` and the timer tasks can hide a badge once its reward is
     * paid.
     */
    public static LabelImage [] priceLabels = new LabelImage[4];
    /**
     * Gold paid once per row; each badge shows this amount.
     */
    private static int goldReward = 500;

    public static void init (Group root) {

        // Full-screen blurred backdrop behind the panel, and tapping it closes the overlay.
        Positioner.ImageFitScreen(root, Main.textureManager.getTexture("texture/backblur"), 1000, 1000, 0, 0, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                closeShare();
            }
        });

        float width = 800;
        // Fits an 800-wide row to the button texture's aspect ratio, converting between axes with
        // the scaled Y-to-X factor.
        float height = width / (Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("texture/emptybutton")));

        // Caps rows at 100 high and recomputes the width so the ratio holds. For example, if the
        // scaled factor times the texture ratio is 4, height becomes 200, which is over the cap,
        // so height is 100 and width 400.
        if (height > 100) {
            height = 100;
            width = 100 * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("texture/emptybutton"));
        }

        // Four rows, each with a 40 gap, plus a 60 margin above and below. At height 100 this
        // gives 680, and `backY` is 450 - 340 = 110, centring the panel in a 900 span.
        float totalHeight = (height + 40) * 4 + 60 * 2;
        float backX = 50;
        float backY = 900 / 2 - totalHeight / 2;

        Texture all = Main.textureManager.getTexture("texture/joinback");

        Positioner.Image(root, all, 900, totalHeight, backX, backY, Scaling.stretch);

        // Starting at x = backX + 450 - width/2 centres the rows inside the 900-wide background
        // that begins at `backX`.
        Table table = Positioner.createTable(width, totalHeight, backX + 450 - width / 2, backY);

        Table scrollTable = Positioner.createTable(width, totalHeight);

        Group shareGroup = new Group();

        // Only this stretched button image takes taps; the badge, icon and label below disable
        // touch so taps fall through to it.
        Positioner.Image(shareGroup, Main.textureManager.getTexture("texture/emptybutton"), width, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                Main.platformController.share("tr");
            }
        });

        // The badge sits from 50% to 90% of the row width, text right-aligned, with its gold icon
        // at 60% of the row height.
        priceLabels[0] = new LabelImage(shareGroup, width * 0.4f, height, width * 0.5f,  1000 - height, Generic.font_bold, height * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), Positioner.getScaledYX() * height * 0.6f, height * 0.6f, Scaling.stretch, Align.right, false);
        priceLabels[0].setText(goldReward + "");
        priceLabels[0].setTouchable(Touchable.disabled);
        // Shown only while the share flag is still 0, and `shared()` hides it after paying.
        priceLabels[0].setVisible(PrefManager.GetPrefInt("facebookShared", 0) == 0);

        // Icon is 70% of the row height; its width uses the same Y-to-X factor as other widths.
        float sign = height * 0.7f;
        float signWidth = sign * Positioner.getScaledYX();

        // Offsetting by (height - sign)/2 centres the icon vertically in the row.
        Positioner.Image(shareGroup, Main.textureManager.getTexture("texture/facebook"), signWidth, sign, width * 0.1f, 1000 - height + (height - sign) / 2, Scaling.fit).image.setTouchable(Touchable.disabled);

        Positioner.Label(shareGroup, Generic.font_bold, LanguageManager.getStr("sharesmall"), width * 0.3f, height, width * 0.1f + signWidth + 20, 1000 - height, 20, Align.left, Color.WHITE, true).label.setTouchable(Touchable.disabled);

        // Only the first row has zero top padding; the rows below use 40, matching the 40 per row
        // counted in `totalHeight`.
        scrollTable.add(shareGroup).width(Positioner.getScaledX(width)).height(Positioner.getScaledY(height)).pad(Positioner.getScaledY(0), 0, 0, 0).row();

        //INSTAGRAM
        Group instagramGroup = new Group();

        Positioner.Image(instagramGroup, Main.textureManager.getTexture("texture/emptybutton"), width, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
            @Override
            public void run() {

                Gdx.net.openURI("https://www.instagram.com/example_game_account/");

                // After 0.75 s the reward is paid on the timer alone. The flag check means it is
                // paid once, and later taps only open the link.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (PrefManager.GetPrefInt("followinstagram", 0) == 0) {
                            PrefManager.SetPrefInt("followinstagram", 1);
                            PrefManager.addGold(goldReward);
                            MainMenu.goldLabel.setText(PrefManager.getGold() + "");
                            priceLabels[1].setVisible(false);
                            MessageDialog.showMessage(String.format(LanguageManager.getStr("thanksforshareyourgift"), goldReward));
                        }
                    }
                }, 0.75f);
            }
        });

        priceLabels[1] = new LabelImage(instagramGroup, width * 0.4f, height, width * 0.5f,  1000 - height, Generic.font_bold, height * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), Positioner.getScaledYX() * height * 0.6f, height * 0.6f, Scaling.stretch, Align.right, false);
        priceLabels[1].setText(goldReward + "");
        priceLabels[1].setTouchable(Touchable.disabled);
        priceLabels[1].setVisible(PrefManager.GetPrefInt("followinstagram", 0) == 0);

        Positioner.Image(instagramGroup, Main.textureManager.getTexture("texture/instagram"), signWidth, sign, width * 0.1f, 1000 - height + (height - sign) / 2, Scaling.fit).image.setTouchable(Touchable.disabled);

        Positioner.Label(instagramGroup, Generic.font_bold, LanguageManager.getStr("follow"), width * 0.3f, height, width * 0.1f + signWidth + 20, 1000 - height, 20, Align.left, Color.WHITE, true).label.setTouchable(Touchable.disabled);

        scrollTable.add(instagramGroup).width(Positioner.getScaledX(width)).height(Positioner.getScaledY(height)).pad(Positioner.getScaledY(40), 0, 0, 0).row();

        Group whatsappGroup = new Group();

        Positioner.Image(whatsappGroup, Main.textureManager.getTexture("texture/emptybutton"), width, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
            @Override
            public void run() {

                // Passes the username and a code derived from the user id to the platform share
                // call.
                Main.platformController.shareApp(PrefManager.getUsername(), CodeManager.getCode(PrefManager.getUserID()));

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // The default here is 1, so the reward and badge apply only after some
                        // code has stored 0 under "shareapp"; with the key unset nothing is paid.
                        if (PrefManager.GetPrefInt("shareapp", 1) == 0) {
                            PrefManager.SetPrefInt("shareapp", 1);
                            PrefManager.addGold(goldReward);
                            MainMenu.goldLabel.setText(PrefManager.getGold() + "");
                            priceLabels[2].setVisible(false);
                            MessageDialog.showMessage(String.format(LanguageManager.getStr("thanksforshareyourgift"), goldReward));
                        }
                    }
                }, 1f);

            }
        });

        priceLabels[2] = new LabelImage(whatsappGroup, width * 0.4f, height, width * 0.5f,  1000 - height, Generic.font_bold, height * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), Positioner.getScaledYX() * height * 0.6f, height * 0.6f, Scaling.stretch, Align.right, false);
        priceLabels[2].setText(goldReward + "");
        priceLabels[2].setTouchable(Touchable.disabled);
        priceLabels[2].setVisible(PrefManager.GetPrefInt("shareapp", 1) == 0);

        Positioner.Image(whatsappGroup, Main.textureManager.getTexture("texture/share"), signWidth, sign, width * 0.1f, 1000 - height + (height - sign) / 2, Scaling.fit).image.setTouchable(Touchable.disabled);

        Positioner.Label(whatsappGroup, Generic.font_bold, LanguageManager.getStr("sharesmall"), width * 0.3f, height, width * 0.1f + signWidth + 20, 1000 - height, 20, Align.left, Color.WHITE, true).label.setTouchable(Touchable.disabled);

        scrollTable.add(whatsappGroup).width(Positioner.getScaledX(width)).height(Positioner.getScaledY(height)).pad(Positioner.getScaledY(40), 0, 0, 0).row();

        Group likeGroup = new Group();

        Positioner.Image(likeGroup, Main.textureManager.getTexture("texture/emptybutton"), width, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
            @Override
            public void run() {

                // Chooses the store page by platform type; any platform other than Android or iOS
                // falls back to the Android page.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                    Gdx.net.openURI("https://itunes.apple.com/us/app/YOUR_APP/idYOUR_APP_ID?action=write-review");
                } else {
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                }

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Same default-1 rule as "shareapp": without a stored 0 under "likeapp"
                        // this branch never runs.
                        if (PrefManager.GetPrefInt("likeapp", 1) == 0) {
                            PrefManager.SetPrefInt("likeapp", 1);
                            PrefManager.addGold(goldReward);
                            MainMenu.goldLabel.setText(PrefManager.getGold() + "");
                            priceLabels[3].setVisible(false);
                            MessageDialog.showMessage(String.format(LanguageManager.getStr("thanksforshareyourgift"), goldReward));
                        }
                    }
                }, 0.75f);

            }
        });

        priceLabels[3] = new LabelImage(likeGroup, width * 0.4f, height, width * 0.5f,  1000 - height, Generic.font_bold, height * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), Positioner.getScaledYX() * height * 0.6f, height * 0.6f, Scaling.stretch, Align.right, false);
        priceLabels[3].setText(goldReward + "");
        priceLabels[3].setTouchable(Touchable.disabled);
        priceLabels[3].setVisible(PrefManager.GetPrefInt("likeapp", 1) == 0);

        Positioner.Image(likeGroup, Main.textureManager.getTexture("texture/like"), signWidth, sign, width * 0.1f, 1000 - height + (height - sign) / 2, Scaling.fit).image.setTouchable(Touchable.disabled);

        Positioner.Label(likeGroup, Generic.font_bold, LanguageManager.getStr("like"), width * 0.3f, height, width * 0.1f + signWidth + 20, 1000 - height, 20, Align.left, Color.WHITE, true).label.setTouchable(Touchable.disabled);

        scrollTable.add(likeGroup).width(Positioner.getScaledX(width)).height(Positioner.getScaledY(height)).pad(Positioner.getScaledY(40), 0, 0, 0).row();


        ScrollPane scrollPane = new ScrollPane(scrollTable);
        // Both axes are disabled, so the pane only wraps the rows and nothing scrolls.
        scrollPane.setScrollingDisabled(true, true);

        table.add(scrollPane);

        root.addActor(table);

        // Back-arrow icon in the corner is decoration only; touches pass to the backdrop, which
        // closes the overlay.
        Positioner.Image(root, Main.textureManager.getTexture("texture/back"), 70 * Positioner.getScaledYX(), 70, 0, 0, Scaling.stretch).image.setTouchable(Touchable.disabled);

        Back.registerAction(new BackAction() {
            @Override
            public void action() {
                if (Main.shareGroup.isVisible()) {
                    closeShare();
                }
            }

            @Override
            public int priority() {
                // Priority 3 while visible lets this handler take the Back press; 0 when hidden.
                return Main.shareGroup.isVisible() ? 3 : 0;
            }
        });
    }

    /**
     * Pays the share reward once, keyed on "facebookShared", and otherwise only thanks the player;
     * the server log call runs either way. The badge at index 0 must already exist, so `init` has
     * to have run.
     */
    public static void shared() {
        if (PrefManager.GetPrefInt("facebookShared", 0) == 0) {
            MessageDialog.showMessage(String.format(LanguageManager.getStr("thanksforshareyourgift"), goldReward));
            PrefManager.addGold(goldReward);
            MainMenu.goldLabel.setText(PrefManager.getGold() + "");
            PrefManager.SetPrefInt("facebookShared", 1);
            priceLabels[0].setVisible(false);
        } else {
            MessageDialog.showMessage(LanguageManager.getStr("thanksforshare"));
        }
        Misc.LogToServer("facebook", PrefManager.getUsername());
    }

    public static void openShare() {
        // Stores 1 under "sharehelp" every time the overlay opens.
        PrefManager.SetPrefInt("sharehelp", 1);

        Wait.showEmpty();
        Main.shareGroup.setVisible(true);
        // Resetting alpha to 0 makes the fade start from transparent even if a previous close left
        // it partly faded.
        Main.shareGroup.getColor().a = 0.0f;
        Main.shareGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f), new Action() {
            @Override
            public boolean act(float delta) {
                // Runs once the fade finishes and returns true so the sequence completes, ending
                // the `Wait` shown above.
                Wait.hide();
                return true;
            }
        }));
    }

    public static void closeShare() {
        Wait.showEmpty();
        Main.shareGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
            @Override
            public boolean act(float delta) {
                // Hiding only after the fade keeps it visible while fading and drops the Back
                // priority to 0 afterwards.
                Main.shareGroup.setVisible(false);
                Wait.hide();
                return true;
            }
        }));
    }
}
