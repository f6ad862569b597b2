/*
 * Builds and runs the in-game gold store overlay. init fills the given group with a blurred
 * backdrop, a centred panel of five rows (a video-ad row and four purchase rows whose ids come
 * from inAppItems), a blinking notice, a back icon and a gold balance. init must run before
 * openMarket, closeMarket or refreshPrices, because they use the static labels it creates.
 * openMarket refuses to open within 15 minutes of a failed purchase check. purchaseItem checks the
 * platform response on Android, credits gold, turns ads off and pushes the new balance to every
 * screen's gold label. refreshPrices fetches prices off the render thread and writes them back on
 * it.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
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
import com.melriria.games.puzzle.wordwars.my.LabelImage;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

public class Market {

    /**
     * One label per purchase row, in the same order as inAppItems; init creates them empty and
     * refreshPrices sets their text.
     */
    public static MyLabel[] priceLabels = new MyLabel[4];

    public static MyLabel goldLabel;

    public static MyLabel anyPurchaseLabel;

    private static MyImage videoImage;

    /**
     * Product ids in row order; the ids passed to startPurchase and tested in purchaseItem are the
     * same strings, so a new product needs an entry here, a row and a credit branch.
     */
    public static String[] inAppItems = {"gold1k", "gold5k", "gold10k", "gold20k"};

    public static void init(Group group) {

        // Full-screen backdrop in the 1000x1000 layout space; tapping anywhere outside the rows
        // closes the market.
        Positioner.ImageFitScreen(group, Main.textureManager.getTexture("texture/backblur"), 1000, 1000, 0, 0, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                closeMarket();
            }
        });

        // Row height is picked so a 700-wide button keeps the emptybutton texture's proportions;
        // if that exceeds 80 it is capped and width shrinks instead, e.g. scaledYX times ratio of
        // 5 gives height 140, so width becomes 400 and height 80.
        float height = 700 / (Positioner.getScaledYX() *
                Misc.getTextureRatio(Main.textureManager.getTexture("texture/emptybutton")));
        float width = 700;

        if (height > 80) {
            width = 80 * Positioner.getScaledYX() *
                    Misc.getTextureRatio(Main.textureManager.getTexture("texture/emptybutton"));
            height = 80;
        }

        // 80 plus five rows, each height plus 30 padding; with height 80 this is 80 + 110 * 5 =
        // 630.
        float tableHeight = 80 + (height + 30) * 5;

        // Panel spans x 100 to 900 and is centred vertically on 450, the same centre as the table
        // below.
        Positioner.Image(group, Main.textureManager.getTexture("texture/joinback"), 800,
                80 + (height + 30) * 5, 100, 450 - tableHeight / 2, Scaling.stretch);

        Table table = Positioner.createTable(width, tableHeight, 500 - width / 2, 450 - tableHeight / 2);

        Table itemTable = Positioner.createTable(width, tableHeight);

        // Sits just above the panel's top edge at 450 + tableHeight / 2.
        anyPurchaseLabel = Positioner.Label(group, Generic.font_bold,
                LanguageManager.getInstance().getString("onebuy"), 700, 30, 150,
                450 + tableHeight / 2, 20, Align.center, Color.WHITE, true);


        // Video

        Group gold1Group = new Group();

        // Each row is its own group with a full-row button image; tapping this one asks AdManager
        // for a video ad.
        Positioner.Image(gold1Group, Main.textureManager.getTexture("texture/emptybutton"),
                width, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
                    @Override
                    public void run() {
                        AdManager.showVideoAd();

                    }
                });

        float imageWidth = Positioner.getScaledYX() * height * 0.6f;
        float imageHeight = height * 0.6f;

        LabelImage gold1Label = new LabelImage(gold1Group, width * 0.5f, height, width * 0.1f, 1000 - height, Generic.font_bold,
                height * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), imageWidth, imageHeight, Scaling.stretch,
                Align.left, false);

        gold1Label.setText("50");
        // Overlays are made untouchable so taps fall through to the button image beneath; without
        // this, tapping the text would not trigger the row.
        gold1Label.setTouchable(Touchable.disabled);

        // Video icon is 70% of row height, right edge at 90% of the row, and centred vertically by
        // adding (height - marketVideoHeight) / 2.
        float marketVideoHeight = height * 0.7f;

        videoImage = Positioner.Image(gold1Group, Main.textureManager.getTexture("texture/marketvideo"),
                marketVideoHeight * Positioner.getScaledYX(), marketVideoHeight,
                width * 0.9f - marketVideoHeight * Positioner.getScaledYX(), 1000 - height + (height - marketVideoHeight) / 2, Scaling.stretch);

        videoImage.image.setTouchable(Touchable.disabled);
        // Centre origin makes any scale or rotation of the icon pivot about its middle.
        videoImage.image.setOrigin(Align.center);

        // The first row has no top padding and each later row 30, matching the (height + 30) terms
        // in tableHeight.
        itemTable.add(gold1Group).width(Positioner.getScaledX(width)).height(Positioner.getScaledY(height)).pad(Positioner.getScaledY(0), 0, 0, 0).row();


        // First gold

        Group gold1kGroup = new Group();

        Positioner.Image(gold1kGroup, Main.textureManager.getTexture("texture/emptybutton"),
                width, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
                    @Override
                    public void run() {
                        // The id must also have a branch in purchaseItem or a successful purchase
                        // credits nothing.
                        Main.platformController.startPurchase("gold1k");

                    }
                });

        LabelImage gold1kLabel = new LabelImage(gold1kGroup, width * 0.5f, height, width * 0.1f, 1000 - height, Generic.font_bold,
                height * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), imageWidth, imageHeight, Scaling.stretch,
                Align.left, false);

        gold1kLabel.setText("1000");
        gold1kLabel.setTouchable(Touchable.disabled);

        // Price text fills x from 50% to 90% of the row, right-aligned, and stays empty until
        // refreshPrices fills it.
        priceLabels[0] = Positioner.Label(gold1kGroup, Generic.font_bold, "", width * 0.4f, height, width * 0.5f,
                1000 - height, height * 0.3f, Align.right, Color.WHITE, true);

        priceLabels[0].label.setTouchable(Touchable.disabled);

        itemTable.add(gold1kGroup).width(Positioner.getScaledX(width)).height(Positioner.getScaledY(height)).pad(Positioner.getScaledY(30), 0, 0, 0).row();

        // Second gold

        Group gold5kGroup = new Group();

        Positioner.Image(gold5kGroup, Main.textureManager.getTexture("texture/emptybutton"),
                width, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
                    @Override
                    public void run() {
                        Main.platformController.startPurchase("gold5k");

                    }
                });

        LabelImage gold5kLabel = new LabelImage(gold5kGroup, width * 0.5f, height, width * 0.1f, 1000 - height, Generic.font_bold,
                height * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), imageWidth, imageHeight, Scaling.stretch,
                Align.left, false);

        gold5kLabel.setText("5000");
        gold5kLabel.setTouchable(Touchable.disabled);

        priceLabels[1] = Positioner.Label(gold5kGroup, Generic.font_bold, "", width * 0.4f, height, width * 0.5f,
                1000 - height, height * 0.3f, Align.right, Color.WHITE, true);

        priceLabels[1].label.setTouchable(Touchable.disabled);

        itemTable.add(gold5kGroup).width(Positioner.getScaledX(width)).height(Positioner.getScaledY(height)).pad(Positioner.getScaledY(30), 0, 0, 0).row();

        // Third gold

        Group gold10kGroup = new Group();

        Positioner.Image(gold10kGroup, Main.textureManager.getTexture("texture/emptybutton"),
                width, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
                    @Override
                    public void run() {
                        Main.platformController.startPurchase("gold10k");

                    }
                });

        LabelImage gold10kLabel = new LabelImage(gold10kGroup, width * 0.5f, height, width * 0.1f, 1000 - height, Generic.font_bold,
                height * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), imageWidth, imageHeight, Scaling.stretch,
                Align.left, false);

        gold10kLabel.setText("10000");
        gold10kLabel.setTouchable(Touchable.disabled);

        priceLabels[2] = Positioner.Label(gold10kGroup, Generic.font_bold, "", width * 0.4f, height, width * 0.5f,
                1000 - height, height * 0.3f, Align.right, Color.WHITE, true);

        priceLabels[2].label.setTouchable(Touchable.disabled);

        itemTable.add(gold10kGroup).width(Positioner.getScaledX(width)).height(Positioner.getScaledY(height)).pad(Positioner.getScaledY(30), 0, 0, 0).row();

        // Fourth gold

        Group gold20kGroup = new Group();

        Positioner.Image(gold20kGroup, Main.textureManager.getTexture("texture/emptybutton"),
                width, height, 0, 1000 - height, Scaling.stretch, new Runnable() {
                    @Override
                    public void run() {
                        Main.platformController.startPurchase("gold20k");

                    }
                });

        LabelImage gold20kLabel = new LabelImage(gold20kGroup, width * 0.5f, height, width * 0.1f, 1000 - height, Generic.font_bold,
                height * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), imageWidth, imageHeight, Scaling.stretch,
                Align.left, false);

        gold20kLabel.setText("20000");
        gold20kLabel.setTouchable(Touchable.disabled);

        priceLabels[3] = Positioner.Label(gold20kGroup, Generic.font_bold, "", width * 0.4f, height, width * 0.5f,
                1000 - height, height * 0.3f, Align.right, Color.WHITE, true);

        priceLabels[3].label.setTouchable(Touchable.disabled);

        itemTable.add(gold20kGroup).width(Positioner.getScaledX(width)).height(Positioner.getScaledY(height)).pad(Positioner.getScaledY(30), 0, 0, 0).row();

        // Scroll

        ScrollPane scrollPane = new ScrollPane(itemTable);
        // Scrolling is off on both axes, so the pane only clips the item table.
        scrollPane.setScrollingDisabled(true, true);

        table.add(scrollPane);

        group.addActor(table);

        // Back button

        MyImage backImage = Positioner.Image(group, Main.textureManager.getTexture("texture/back"),
                70 * Positioner.getScaledYX(), 70, 0, 0, Scaling.stretch);

        backImage.image.setTouchable(Touchable.disabled);

        // Back handler reports priority 10 while the market is visible and 0 otherwise; the
        // name-change screen uses 5.
        Back.registerAction(new BackAction() {
            @Override
            public void action() {
                if (Main.marketGroup.isVisible()) {
                    closeMarket();
                }
            }

            @Override
            public int priority() {
                return Main.marketGroup.isVisible() ? 10 : 0;
            }
        });

        Positioner.Image(group, Main.textureManager.getTexture("texture/gold"), 40 * Positioner.getScaledYX(), 40,
                970 - 40 * Positioner.getScaledYX(), 20, Scaling.stretch);

        // Label runs from x 700 to 965 - 40 * scaledYX, ending 5 units left of the coin icon drawn
        // at 970 - 40 * scaledYX.
        goldLabel = Positioner.Label(group, Generic.font_bold, String.valueOf(PrefManager.getGold()), 265 - 40 * Positioner.getScaledYX(),
                40, 700, 20, 20, Align.right, Color.WHITE, true);

        // Prices are first requested when the screen is built; openMarket requests them again.
        refreshPrices();
    }

    public static void openMarket() {

        // Minute counter is compared with the last failed purchase minute plus 15; the default 0
        // lets the market open when no failure was ever recorded.
        int currentTime = Misc.GetCurrentMinute();

        if (currentTime > (PrefManager.GetPrefInt("lastbadpurchase", 0) + 15)) {

            goldLabel.setText(String.valueOf(PrefManager.getGold()));

            refreshPrices();

            // Alpha and old actions are reset before the blink loop restarts, so repeated opens
            // neither stack loops nor start faded.
            anyPurchaseLabel.label.getColor().a = 1;

            anyPurchaseLabel.label.clearActions();

            // Endless cycle of 2 s shown, 0.5 s fade out, 0.5 s fade in: a 3 s period.
            anyPurchaseLabel.label.addAction(Actions.forever(Actions.sequence(Actions.delay(2),
                    Actions.fadeOut(0.5f, Interpolation.exp10In), Actions.fadeIn(0.5f, Interpolation.exp10Out))));

            // Wait overlay covers the fade; the trailing Action hides it and returns true so it
            // runs once.
            Wait.showEmpty();

            Main.marketGroup.setVisible(true);

            // Alpha is zeroed after making the group visible so the fade always starts from
            // transparent.
            Main.marketGroup.getColor().a = 0;

            Main.marketGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f), new Action() {
                @Override
                public boolean act(float delta) {

                    Wait.hide();

                    return true;
                }
            }));
        } else {

            MessageDialog.showMessage(LanguageManager.getInstance().getString("trylater"));

        }


    }

    public static void closeMarket() {

        // Stops the endless blink loop, which would otherwise keep running while hidden.
        anyPurchaseLabel.label.clearActions();

        Wait.showEmpty();

        Main.marketGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
            @Override
            public boolean act(float delta) {

                // Visibility is switched off only after the fade finishes, so the fade-out stays
                // on screen.
                Main.marketGroup.setVisible(false);

                Wait.hide();

                return true;
            }
        }));
    }

    public static void purchaseItem(String product, String purchaseResponse) {

        // The response is only checked on Android and when it is not "none"; otherwise crediting
        // starts directly.
        if (Gdx.app.getType() == Application.ApplicationType.Android &&
                !purchaseResponse.equals("none")) {

            // Needs exactly four dash-separated parts with the first beginning with GPA:
            // "GPA.x-a-b-c" passes, "GPA-a-b" fails on count, "x-GPA-b-c" fails because indexOf is
            // not 0.
            String[] purchaseParams = purchaseResponse.split("-");

            if (purchaseParams.length == 4) {

                if (purchaseParams[0].indexOf("GPA") != 0) {
                    MessageDialog.showMessage(LanguageManager.getInstance().getString("marketproblem"), "", LanguageManager.getInstance().getString("pleasecontactus"));
                    // Stored minute makes openMarket refuse for the next 15 minutes.
                    PrefManager.SetPrefInt("lastbadpurchase", Misc.GetCurrentMinute());
                    closeMarket();
                    return;
                }
            } else {
                MessageDialog.showMessage(LanguageManager.getInstance().getString("marketproblem"), "", LanguageManager.getInstance().getString("pleasecontactus"));
                PrefManager.SetPrefInt("lastbadpurchase", Misc.GetCurrentMinute());
                closeMarket();
                return;
            }
        }

        // Independent checks per id; an unknown id credits nothing, but the balance labels below
        // are still refreshed.
        if (product.equals("gold1k")) {

            PrefManager.addGold(1000);

            removeAds();

            MessageDialog.showMessage(LanguageManager.getInstance().getString("buythanks"));
        }

        if (product.equals("gold5k")) {

            PrefManager.addGold(5000);

            removeAds();

            MessageDialog.showMessage(LanguageManager.getInstance().getString("buythanks"));
        }

        if (product.equals("gold10k")) {

            PrefManager.addGold(10000);

            removeAds();

            MessageDialog.showMessage(LanguageManager.getInstance().getString("buythanks"));
        }

        if (product.equals("gold20k")) {

            PrefManager.addGold(20000);

            removeAds();

            MessageDialog.showMessage(LanguageManager.getInstance().getString("buythanks"));
        }

        // All four screens' static gold labels must already exist, since each is written
        // unconditionally.
        int gold = PrefManager.getGold();

        MainMenu.goldLabel.setText(String.valueOf(gold));
        Game.goldLabel.setText(String.valueOf(gold));
        JoinMenu.goldLabel.setText(String.valueOf(gold));
        goldLabel.setText(String.valueOf(gold));


    }

    /**
     * Stores the no-ads flag and hides the banner currently shown.
     */
    private static void removeAds() {
        PrefManager.removeAds(true);

        Main.platformController.hideBannerAd();
    }

    public static void refreshPrices() {

        (new Thread(new Runnable() {
            @Override
            public void run() {

                // The second call with -1 arguments and the price update happen only when the
                // first query returns true.
                if (Main.platformController.queryProducts(0, inAppItems.length - 1)) {

                    Main.platformController.queryProducts(-1, -1);

                    // Label text is changed on the render thread via postRunnable, as libGDX scene
                    // graph changes belong there.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {

                            // Relies on priceLabels and inAppItems having the same length and
                            // order.
                            for (int i = 0; i < inAppItems.length; i++) {

                                priceLabels[i].setText(Main.platformController.getProductPrice(inAppItems[i]));
                            }
                        }
                    });

                    
                }
            }
        })).start();

    }
}
