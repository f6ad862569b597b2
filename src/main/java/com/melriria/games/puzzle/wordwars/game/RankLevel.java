/*
 * Builds and drives a rank ladder overlay: init lays out all ten tiers once, from highest to
 * lowest, inside a vertical-only scroll pane, and registers a back-button handler. openLevel
 * refreshes the player's rank count, fades the group in, scrolls to the player's tier and pulses
 * that tier's image. closeLevel fades the group out, hides it and runs the callback stored by the
 * last openLevel. Tier membership comes from getRankLevel, which maps a rank count onto the
 * rankLevels thresholds. The static fields are shared by these calls, so init must run before
 * openLevel.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

public class RankLevel {
    
    /**
     * One slot per tier, indexed by tier (0 = lowest), filled in init and used by openLevel to
     * restart the pulse animation.
     */
    private static MyImage[] levelImages = new MyImage[10];
    private static ScrollPane scrollPane;
    public static String[] rankNames = {"ÇAYLAK","AMATÖR","OYUNCU","USTA","UZMAN","BİLGİN","PROFESÖR","KAHRAMAN","SAVAŞÇI","ŞAMPİYON"};
    public static String[] rankNames_English = {"ROOKIE","AMATEUR","PLAYER","MASTER","EXPERT","SCHOLAR","PROFESSOR","HERO","WARRIOR","CHAMPION"};
    public static LabelImage achInfo;
    /**
     * Minimum rank count for each tier, in ascending order; getRankLevel relies on this order and
     * the arrays of names share the same indexing.
     */
    public static int[] rankLevels = {0,5,20,50,100,250,500,1000,2000,5000};
    private static Runnable onClose;
    private static MyImage backImage;

    public static void init(Group target) {
        
        // Full-screen blurred backdrop; tapping anywhere on it closes the overlay.
        Positioner.ImageFitScreen(target,Main.textureManager.getTexture("texture/backblur"),1000,1000,0,0,Scaling.stretch,new Runnable() {
            @Override
            public void run() {
                closeLevel();
            }
        });
        
        backImage = Positioner.Image(target,Main.textureManager.getTexture("texture/back"),70*Positioner.getScaledYX(),70,0,0,Scaling.stretch);
        // Touch is disabled so a tap on the back icon falls through to the backdrop beneath, whose
        // runnable closes the overlay.
        backImage.image.setTouchable(Touchable.disabled);
        
        Positioner.Image(target,Main.textureManager.getTexture("texture/joinback"),900,770,50,70,Scaling.stretch);
        

        float icon = 40*Positioner.getScaledYX();
        
        // Shows the player's current rank count next to the rank icon; openLevel sets it again
        // because the count can change between opens.
        achInfo = new LabelImage(target, 400, 40, 300, 100, Generic.font_bold, 25, Color.WHITE, Main.textureManager.getTexture("texture/rankicon"), icon, 40, Scaling.fit, Align.center, false);
        achInfo.setText(PrefManager.getRank()+"");
        
        Table table = Positioner.createTable(800, 650, 100, 150);
        
        Table innerTable = Positioner.createTable(800,650);
        
        String selLang = LanguageManager.getInstance().getLanguage();
        
        
        // Counts down so the highest tier is added first and ends up at the top of the list; each
        // pass adds an image row, a threshold row, a name row and then an arrow or, for the lowest
        // tier, a spacer.
        for (int i = 10;i > 0;i--) {
            Table row = new Table();
            levelImages[i-1] = Positioner.Image(null,Main.textureManager.getTexture("rank/rank"+(i-1)),600,150,0,0,Scaling.fit);
            Image image = levelImages[i-1].image;
        
            row.add(image).width(Positioner.getScaledX(600)).height(Positioner.getScaledY(150)).pad(Positioner.getScaledY(20),0,0,0);
            innerTable.add(row).row();
            
            MyLabel label;
            Table sub = new Table();
            Group g = new Group();
            LabelImage li = new LabelImage(g, 400, 40,0, 960, Generic.font_bold, 25, Color.WHITE, Main.textureManager.getTexture("texture/rankicon"), icon, 40, Scaling.fit, Align.center, false);
            
            li.setText(rankLevels[i-1] + "");
            
            
            
            sub.add(g).width(Positioner.getScaledX(400)).height(Positioner.getScaledY(40));
            innerTable.add(sub).pad(Positioner.getScaledY(10),0,0,0).row();
            
            
            // Any language other than "tr" falls back to the English names.
            if (selLang.equals("tr")) {
                label = Positioner.Label(null,Generic.font_bold,rankNames[i-1],400,30,0,0,30,Align.center,Color.WHITE);
                Label chartLabel = label.label;
                innerTable.add(chartLabel).height(Positioner.getScaledY(30)).pad(Positioner.getScaledY(10),0,0,0).row();
            }
            else {
                label = Positioner.Label(null,Generic.font_bold,rankNames_English[i-1],400,30,0,0,30,Align.center,Color.WHITE);
                Label chartLabel = label.label;
                innerTable.add(chartLabel).height(Positioner.getScaledY(30)).pad(Positioner.getScaledY(10),0,0,0).row();
            }
            
            
            
            // Each tier block is 150+20 (image) + 40+10 (threshold) + 30+10 (name) + 150+20
            // (arrow) = 430 scaled units, the step openLevel uses to scroll.
            if (i > 1) {
                Table t = new Table();
                Image arrow = Positioner.Image(null,Main.textureManager.getTexture("texture/arrow"),600,150,0,0,Scaling.fit).image;
                t.add(arrow).width(Positioner.getScaledX(600)).height(Positioner.getScaledY(150)).pad(Positioner.getScaledY(20),0,0,0);
                innerTable.add(t).row();
            }
            else {
                innerTable.add().height(Positioner.getScaledY(20)).row();
            }
        }
        
        
        scrollPane = new ScrollPane(innerTable);
        // Horizontal scrolling is off; only vertical scrolling is allowed.
        scrollPane.setScrollingDisabled(true, false);
        table.add(scrollPane);
        target.addActor(table);
        
        
        Back.registerAction(new BackAction() {
            @Override
            public void action() {
                // The handler stays registered for the whole session, so it checks visibility and
                // reports priority 0 while hidden.
                if (Main.rankLevelGroup.isVisible())
                    closeLevel();
            }

            @Override
            public int priority() {
                return Main.rankLevelGroup.isVisible() ? 3 : 0;
            }
        });
        target.setOrigin(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
    }
    
    public static void openLevel(Runnable runnable) {
        achInfo.setText(PrefManager.getRank()+"");
        
        Wait.showEmpty();
        // Kept until the fade-out finishes in closeLevel, where it runs; a later openLevel
        // replaces it.
        onClose = runnable;
        Main.rankLevelGroup.setVisible(true);
        
        // Alpha is zeroed first so the fade-in always starts from fully transparent, even after an
        // earlier close left it mid-fade.
        Main.rankLevelGroup.getColor().a = 0;
        Main.rankLevelGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f),new Action() {
            @Override
            public boolean act(float delta) {
                Wait.hide();
                return true;
            }
        }));
        
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Posted so the offset is applied on a later pass of the render thread rather than
                // inside this call; tier r sits (9 - r) blocks from the top, e.g. tier 0 gives
                // 8*430 + 150 = 3590 scaled units.
                scrollPane.setScrollY((8-getMyRank())*Positioner.getScaledY(430) + Positioner.getScaledY(150));
            }
        });
        
        int rank = getMyRank();
        for (int i = 0;i < 10;i++) {
            
            // Clears the pulse left by an earlier open, at whatever size it had reached, so only
            // the current tier animates; the origin is centred so it scales in place.
            levelImages[i].image.clearActions();
            levelImages[i].image.setScale(1);
            
            
            levelImages[i].image.setOrigin(Align.center);
            // Only the image whose index equals the player's tier gets the endless 1.0 to 1.2 to
            // 1.0 scale loop, one second per cycle.
            if (rank == i) {
                levelImages[i].image.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.5f),Actions.scaleTo(1f,1f,0.5f))));
            }
        }
        
        
    }
    
    
    public static void closeLevel() {
        Wait.showEmpty();
        // The group is hidden and the callback run only after the 0.3 s fade, in the final action
        // of the sequence.
        Main.rankLevelGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f),new Action() {
            @Override
            public boolean act(float delta) {
                Main.rankLevelGroup.setVisible(false);
                Wait.hide();
                if (onClose != null)
                    onClose.run();
                return true;
            }
        }));
    }

    /**
     * Scans thresholds from the top and returns the first index whose threshold the count reaches,
     * e.g. 60 gives 3 (threshold 50) and 5000 or more gives 9; a count below 0 matches nothing and
     * also returns 0.
     */
    private static int getRankLevel(int rank) {
        for (int i = rankLevels.length-1;i >= 0;i--) {
            if (rank >= rankLevels[i])
                return i;
        }
        return 0;
    }
    
    public static int getMyRank() {
        return getRankLevel(PrefManager.getRank());
    }
}
