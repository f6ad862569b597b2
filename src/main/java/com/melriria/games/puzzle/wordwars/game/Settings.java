/*
 * Builds a settings overlay with five stacked buttons (sound, contact, change name, change theme,
 * change language) on a panel centred vertically, and shows or hides it with fades. init wires
 * each button's runnable to another screen or service and hooks LanguageSelection's close
 * callback, so that a newly chosen language is stored and a restart is offered. Button labels live
 * in buttonTexts so the sound label can be rewritten whenever the sound preference toggles. A
 * back-button handler registered in init closes the overlay while it is visible.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

public class Settings {
    
    /**
     * Index 0 sound, 1 contact, 2 change name, 3 change theme, 4 language; only index 0 is
     * rewritten after init.
     */
    public static MyLabel[] buttonTexts = new MyLabel[5];

    public static void init(Group target) {
        
        
        LanguageSelection.onClose = new Runnable() {
           @Override
           public void run() {
                // Nothing happens when the user picks the language already stored; otherwise it is
                // saved and the restart prompt's runnable restarts the game.
                if (LanguageSelection.selectedLanguage.equals(PrefManager.getUserSelectedLanguage()) == false) {
                    //new lang
                    PrefManager.setUserSelectedLanguage(LanguageSelection.selectedLanguage);
                    MessageDialog.showMessage(LanguageManager.getStr("restart"), new Runnable() {
                        @Override
                        public void run() {
                            Main.wordWars.restart();
                        }
                    });
                    
                }
           }
        };
        
        
        Positioner.ImageFitScreen(target,Main.textureManager.getTexture("texture/backblur"),1000,1000,0,0,Scaling.stretch,new Runnable() {
            @Override
            public void run() {
                closeSettings();
            }
        });
        
        float buttonWidth = 700;
        // Button height is the 700-unit width divided by the screen scale factor and the
        // emptybutton texture ratio, so the button's height follows that texture.
        float h = buttonWidth/(Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("texture/emptybutton")));
        
        
        // Five button heights, plus 120 for the four 30-unit gaps between buttons, plus 80 of
        // margin.
        float imageHeight = h*5 + 120 + 80;//5 buttons
        
        // Offsets the panel by half its height so it stays centred on y = 480 whatever h turns out
        // to be.
        float imageY = 480-imageHeight/2;
        
        Positioner.Image(target,Main.textureManager.getTexture("texture/joinback"),800,imageHeight,100,imageY,Scaling.stretch);
        
        
        
        
        
        Table table = Positioner.createTable(700, imageHeight, 150, imageY);
        Table innerTable = Positioner.createTable(700,imageHeight);
        
        
        
        //SOUND
        Group g = new Group();
        Positioner.Image(g,Main.textureManager.getTexture("texture/emptybutton"),buttonWidth,h,0,1000-h,Scaling.stretch,new Runnable() {
            @Override
            public void run() {
                toggleSound();
            }
        });
        // The label spans 560 of the 700 units, starting at 70, so it leaves a 70-unit margin on
        // each side; its font size is 30% of the button height.
        buttonTexts[0] = Positioner.Label(g, Generic.font_bold, LanguageManager.getStr("soundon"), 560, h,70, 1000-h, h*0.3f, Align.center,Color.WHITE,true);
        // Labels ignore touch so taps reach the button image underneath, which holds the runnable.
        buttonTexts[0].label.setTouchable(Touchable.disabled);
        innerTable.add(g).width(Positioner.getScaledX(buttonWidth)).height(Positioner.getScaledY(h)).pad(Positioner.getScaledY(0),0,0,0).row();
        
        
        //CONTACT
        g = new Group();
        Positioner.Image(g,Main.textureManager.getTexture("texture/emptybutton"),buttonWidth,h,0,1000-h,Scaling.stretch,new Runnable() {
            @Override
            public void run() {
                Main.platformController.sendEmail();
            }
        });
        buttonTexts[1] = Positioner.Label(g, Generic.font_bold, LanguageManager.getStr("contactus"), 560, h,70, 1000-h, h*0.3f, Align.center,Color.WHITE,true);
        buttonTexts[1].label.setTouchable(Touchable.disabled);
        innerTable.add(g).width(Positioner.getScaledX(buttonWidth)).height(Positioner.getScaledY(h)).pad(Positioner.getScaledY(30),0,0,0).row();
        
        //CHANGE NAME
        g = new Group();
        Positioner.Image(g,Main.textureManager.getTexture("texture/emptybutton"),buttonWidth,h,0,1000-h,Scaling.stretch,new Runnable() {
            @Override
            public void run() {
                NameChange.openNameChange(null);
            }
        });
        buttonTexts[2] = Positioner.Label(g, Generic.font_bold, LanguageManager.getStr("changename"), 560, h,70, 1000-h, h*0.3f, Align.center,Color.WHITE,true);
        buttonTexts[2].label.setTouchable(Touchable.disabled);
        innerTable.add(g).width(Positioner.getScaledX(buttonWidth)).height(Positioner.getScaledY(h)).pad(Positioner.getScaledY(30),0,0,0).row();
        
        //CHANGE THEME
        g = new Group();
        Positioner.Image(g,Main.textureManager.getTexture("texture/emptybutton"),buttonWidth,h,0,1000-h,Scaling.stretch,new Runnable() {
            @Override
            public void run() {
                Theme.openTheme();
            }
        });
        buttonTexts[3] = Positioner.Label(g, Generic.font_bold, LanguageManager.getStr("changetheme"), 560, h,70, 1000-h, h*0.3f, Align.center,Color.WHITE,true);
        buttonTexts[3].label.setTouchable(Touchable.disabled);
        innerTable.add(g).width(Positioner.getScaledX(buttonWidth)).height(Positioner.getScaledY(h)).pad(Positioner.getScaledY(30),0,0,0).row();
        
        
        //CHANGE LANGUAGE
        g = new Group();
        Positioner.Image(g,Main.textureManager.getTexture("texture/emptybutton"),buttonWidth,h,0,1000-h,Scaling.stretch,new Runnable() {
            @Override
            public void run() {
                // Marks this opening as user-initiated before it is shown.
                LanguageSelection.forced = false;
                LanguageSelection.open();
            }
        });
        buttonTexts[4] = Positioner.Label(g, Generic.font_bold, LanguageManager.getStr("selectedlanguage"), 560, h,70, 1000-h, h*0.3f, Align.center,Color.WHITE,true);
        buttonTexts[4].label.setTouchable(Touchable.disabled);
        innerTable.add(g).width(Positioner.getScaledX(buttonWidth)).height(Positioner.getScaledY(h)).pad(Positioner.getScaledY(30),0,0,0).row();
        
        ScrollPane pane = new ScrollPane(innerTable);
        // Both axes are disabled, so the pane only holds the fixed list of buttons and never
        // scrolls.
        pane.setScrollingDisabled(true,true);
        table.add(pane);
        target.addActor(table);
        
        Image image = Positioner.Image(target,Main.textureManager.getTexture("texture/back"),70*Positioner.getScaledYX(),70,0,0,Scaling.stretch).image;
        // Taps pass through the back icon to the full-screen backdrop, which closes the overlay.
        image.setTouchable(Touchable.disabled);
        
        
        Back.registerAction(new BackAction() {
            @Override
            public void action() {
                if (Main.settingsGroup.isVisible())
                    closeSettings();
            }

            @Override
            public int priority() {
                // Priority drops to 0 while hidden, because the handler stays registered for the
                // whole session.
                return Main.settingsGroup.isVisible() ? 3:0;
            }
        });
        // Replaces the "soundon" text set above with the text for the stored preference.
        updateSoundText(PrefManager.getSound());
    }
    
    private static void toggleSound() {
        // The label shows whatever state PrefManager.toggleSound returns, so it reflects the
        // preference after the toggle.
        updateSoundText(PrefManager.toggleSound());
    }
    
    private static void updateSoundText(boolean val) {
        buttonTexts[0].setText(val ? LanguageManager.getInstance().getString("soundon") : LanguageManager.getInstance().getString("soundoff"));
    }
    
    public static void openSettings() {
        Wait.showEmpty();
        Main.settingsGroup.setVisible(true);
        
        // Alpha is reset to zero so each fade-in starts fully transparent.
        Main.settingsGroup.getColor().a = 0;
        Main.settingsGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f),new Action() {
            @Override
            public boolean act(float delta) {
                Wait.hide();
                return true;
            }
        }));
    }
    public static void closeSettings() {
        Wait.showEmpty();
        // Unlike the rank overlay, closing runs no callback; visibility is cleared only after the
        // 0.3 s fade-out ends.
        Main.settingsGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f),new Action() {
            @Override
            public boolean act(float delta) {
                Main.settingsGroup.setVisible(false);
                Wait.hide();
                return true;
            }
        }));
    }
}
