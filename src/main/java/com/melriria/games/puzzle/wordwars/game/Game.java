/*
 * Runs the word-puzzle screen in three modes: numbered offline puzzles, a daily puzzle, and a
 * timed two-player online match. Every widget and all game state live in static fields of this one
 * class. init must run once first; it builds every actor on the given group, the result panels,
 * the tutorial overlay and the box-word list, and starts a repeating clock task. Afterwards
 * startGame, startDailyPuzzle or the public createPuzzle(String) sets the mode flags and shows
 * that mode's widgets. Drags on the ellipse flow through checkFingerMove into checkSelection,
 * which scores a word locally or sends it to the server; replies return through onMessage, and
 * gameAction ends a match.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.game.Dictionary.Dict;
import com.melriria.games.puzzle.wordwars.my.AnimatedImage;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.BackAction;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.LabelImage;
import com.melriria.games.puzzle.wordwars.my.LabelWithBackGround;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.MyInt;
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.MyLetter;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Shaker;
import com.melriria.games.puzzle.wordwars.my.Wait;
import com.melriria.games.puzzle.wordwars.my.WebSocketManager;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class Game {
    // full state for one Anagram puzzle.
    private static Puzzle puzzle;
    /**
     * Eight slots, matching the largest letter count scaleByLetters covers; slot i of each of
     * these arrays belongs to letter i of the current letter string, and placeEclipseLetters hides
     * any slot past the letter count.
     */
    private static MyLetter[] eclipseLetters = new MyLetter[8];
    /**
     * eclipseBars[k] is the bar drawn from the (k+1)-th to the (k+2)-th picked letter, so an
     * eight-letter drag uses at most seven of them.
     */
    private static MyImage[] eclipseBars = new MyImage[8];
    private static MyImage[] eclipseLetterBacks = new MyImage[8];
    /**
     * charSelected keeps a letter from being picked twice in one drag; checkSelection clears every
     * entry on touch-up.
     */
    private static boolean[] charSelected = new boolean[8];
    /**
     * Letter centres relative to the ellipse's top-left corner, in layout units; checkFingerMove
     * hit-tests touches against them and adds eclipsLeft and eclipsTop back when it draws bars.
     */
    private static float[] eclipseLetterX = new float[8];
    private static float[] eclipseLetterY = new float[8];
    private static MyLabel selectionText;
    private static LabelWithBackGround timeLabel;
    /**
     * gameTime is the remaining whole seconds of a match; gameFinishTime is the wall-clock end in
     * milliseconds, and 0 means no clock is running, which is what makes updateGameTime do
     * nothing.
     */
    private static int gameTime;
    private static long gameFinishTime;
    private static MyImage boxImage;
    private static MyLabel boxWordsCountLabel;
    /**
     * boxWordsCounter is the progress toward the next box reward, between 0 and 4 after each word,
     * and is persisted per language under "boxwordcounter".
     */
    private static int boxWordsCounter;
    private static MyImage hintImage;
    private static MyImage shuffleImage;
    private static MyImage backImage;
    private static MyImage leaveOnlineImage;
    private static MyImage videoImage;
    private static MyImage goldImage;
    private static AnimatedImage animGold;
    public static MyLabel goldLabel;
    private static LabelImage videoRewardLabel;
    private static MyLabel currentPuzzleLabel;
    private static MyImage letterTouchImage;
    private static MyLabel myName;
    private static MyLabel myScore;
    private static MyLabel oppName;
    private static MyLabel oppScore;
    private static MyLabel oppFoundWord;
    private static AnimatedImage wifiAnimImage;
    private static Shaker shaker = new Shaker();
    private static LabelImage goldLoseAmountText;
    private static LabelImage goldWinAmountText;
    private static LabelImage friendGoldWinAmountText;
    private static LabelImage rankWinText;
    private static MyImage afterGameImage;
    private static Timer.Task afterGameTimer;
    private static Timer.Task reConnectWhileSendingTimer;

    /**
     * Scores of the online match; updateGameTime compares them when time runs out, and
     * sendServerWithExtraInfo and sendFoundTextToServer put them into messages.
     */
    private static MyInt myCurrentScore = new MyInt();
    private static MyInt oppCurrentScore = new MyInt();
    private static String opponentName;
    /**
     * selectedLetterTable stores the pick order 1-based: slot 0 always holds -1, slot k holds the
     * letter index of the k-th pick, and selectedLetterCounter is the number of picks so far.
     */
    private static int selectedLetterCounter;
    private static int[] selectedLetterTable = new int[10];
    /**
     * puzzleCount is the zero-based index of the current numbered puzzle, loaded in startGame and
     * saved back in jumpNextPuzzle.
     */
    private static int puzzleCount = 0;

    /**
     * Identities for a match, filled from outside before createPuzzle(String) runs; online and
     * daily choose the mode, and both false means numbered puzzles.
     */
    public static int myID;
    public static int raceID;
    public static int[] playerIDs = new int[2];
    public static String[] playerNames = new String[2];
    public static boolean online = false;
    public static boolean daily = false;
    /**
     * Hint presses during the current match, reset to 0 in createPuzzle(String).
     */
    private static int onlineHintCounter = 0;

    private static Shaker selectionShaker = new Shaker();
    /**
     * helpIndex tells which tutorial overlay is open: 0 none, 1 letter drag, 2 box, 3 shuffle, 4
     * hint, 5 video. Several click handlers branch on it.
     */
    private static int helpIndex = 0;
    private static MyImage letterFinger;
    private static MyImage showFinger;
    private static MyImage showFingerRight;
    private static float letterFingerHeight;
    private static float letterFingerWidth;
    private static float showFingerHeight;
    private static float showFingerWidth;
    private static MyImage helpBox;
    private static MyImage helpBack;
    private static MyLabel helpText;

    private static int previousGameTime;
    public static Group winGroup;
    public static Group looseGroup;
    public static Group drawGroup;
    /**
     * sendingToServer is true while a found word is being resent and no "result" reply has come;
     * waitingForResultSelection keeps that word so onMessage can judge it when the reply arrives.
     */
    private static boolean sendingToServer;
    private static String waitingForResultSelection;

    /**
     * Stake of the current match, set through setGoldAward; winAction, loseAction and drawAction
     * all derive their gold amounts from it.
     */
    private static MyInt goldAwardCount = new MyInt();
    /**
     * Dictionary words that are not on the board and were already found for the current puzzle,
     * including the opponent's in a match; used to reject repeats and to fill the box list.
     */
    private static ArrayList<String> boxWords = new ArrayList<String>();
    /**
     * Number of box words stored in preferences for numbered and for daily puzzles; each count is
     * also the index under which the next word is stored.
     */
    private static int howmanyBoxWords = 0;
    private static int howmanyDailyBoxWords = 0;
    /**
     * Words found by either player during a match, split into board words and box words; both go
     * to the server in sendServerWithExtraInfo.
     */
    private static int onlinePuzzleWordsFoundCounter;
    private static int onlineExtraWordsFoundCounter;
    private static Group wordsInBoxGroup;
    private static Table mainTable;
    private static Table wordsTable;
    /**
     * Ellipse bounds in layout units, set in init and used for letter placement, hit-testing and
     * bar drawing.
     */
    private static float eclipsLeft, eclipsTop, eclipsWidth, eclipsHeight;

    //places the puzzle letters on screen around a circle
    private static void placeEclipseLetters() {
        // Puzzle index 0 keeps the letter order that createPuzzle produced; every later numbered,
        // daily or online puzzle starts shuffled.
        if (PrefManager.getCurrentPuzzle() > 0) puzzle.shuffleLetters();

        int numberOfLetters = puzzle.puzzleInfo.letters.length();
        // Letters are spread evenly starting at -90 degrees. radiusY is half the ellipse height
        // minus half a letter height, so each letter stays inside the ellipse, and radiusX is
        // scaled by getScaledYX like the ellipse width in init. Example with six letters: angle is
        // 60 and the scale is 1.4, so a letter is 0.28 of eclipsHeight tall, s is 0.14 and radiusY
        // is 0.36; the letters sit at -90, -30, 30, 90, 150 and 210 degrees.
        float angle = 360f / numberOfLetters;
        float letterHeight = eclipsHeight * 0.2f * scaleByLetters[numberOfLetters];
        float letterWidth = letterHeight * Positioner.getScaledYX();
        float bigRadiusY = eclipsHeight * 0.5f;
        float s = eclipsHeight * 0.2f * scaleByLetters[numberOfLetters] / 2f;
        float radiusY = bigRadiusY - s;
        float radiusX = radiusY * Positioner.getScaledYX();
        float centerX = eclipsLeft + eclipsWidth / 2f;
        float centerY = eclipsTop + eclipsHeight / 2f;
        float counter = -90;

        // All eight are hidden first, so a shorter puzzle never shows leftover letters from a
        // longer one.
        for (int i = 0; i < eclipseLetters.length; i++) {
            eclipseLetters[i].setVisible(false);
        }
        for (int i = 0; i < numberOfLetters; i++) {
            // At -90 degrees cos is 0 and sin is -1, so the first letter lands at the centre x and
            // radiusY from the centre toward eclipsTop.
            double t = counter * Math.PI / 180.0;
            float x = (float) Math.cos(t) * radiusX + centerX;
            float y = (float) Math.sin(t) * radiusY + centerY;
            Positioner.setPositionImage(eclipseLetterBacks[i], letterWidth, letterHeight, x - letterWidth / 2f, y - letterHeight / 2f);
            eclipseLetters[i].setRegion(letterWidth, letterHeight, x - letterWidth / 2f, y - letterHeight / 2f);
            eclipseLetters[i].setLetter(puzzle.puzzleInfo.letters.charAt(i));
            eclipseLetters[i].setVisible(true);

            // Stored relative to the ellipse corner so they match the coordinates checkFingerMove
            // derives inside letterTouchImage.
            eclipseLetterX[i] = x - eclipsLeft;
            eclipseLetterY[i] = y - eclipsTop;

            // Centre origins make later scale or rotate actions pivot on the letter itself.
            eclipseLetters[i].setOrigin(Align.center);
            eclipseLetterBacks[i].image.setOrigin(Align.center);

            counter += angle;
        }
    }

    /**
     * Size factor indexed by letter count; entries 0 to 2 are zero, so puzzles need 3 to 8
     * letters, and a count above 8 would index past the table.
     */
    private static float[] scaleByLetters = {0, 0, 0, 1.6f, 1.6f, 1.5f, 1.4f, 1.3f, 1.2f};

    //instantiate&initialize everything for the puzzle
    public static void init(Group group) {
        // Slot 0 set to -1 acts as a sentinel, so the back-track test in checkFingerMove can never
        // match while only one letter is picked.
        sendingToServer = false;
        selectedLetterCounter = 0;
        selectedLetterTable[0] = -1;
        //background puzzle design
        Positioner.ImageMidPointAndHeight(group, Main.textureManager.getTexture("texture/gameback"), 1000, 500, 500, Scaling.fit);

        // The ellipse runs from 20 units below the 500 line down to the banner; its width follows
        // from its height through getScaledYX, and it is centred on x 500.
        eclipsTop = 500 + 20;
        eclipsHeight = 960 - Misc.getBannerHeight() - eclipsTop;
        eclipsWidth = (eclipsHeight) * Positioner.getScaledYX();
        eclipsLeft = 500 - eclipsWidth / 2f;

        //action buttons: shuffle, video reward, leave, hint, box
        float buttonHeight = 150f / (Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture(("texture/box"))));
        MyImage img;
        // buttonHeight keeps a 150-wide button at texture/box's aspect.
        // Worked example: with ratio and scaledYX both 1 it is 150. Each rotating dots image sits
        // under the button placed at the same spot.
        img = Positioner.Image(group, Main.textureManager.getTexture("texture/buttondots"),
                150, buttonHeight, 0, eclipsTop + eclipsHeight - buttonHeight, Scaling.stretch);
        img.image.addAction(forever(rotateBy(-5, 1)));
        img.image.setOrigin(Align.center);

        // Four corner buttons frame the ellipse: shuffle bottom-left, box top-left, hint
        // top-right, and video and leave sharing the bottom-right spot; the create methods show
        // video only offline and leave only online.
        shuffleImage = Positioner.Image(group, Main.textureManager.getTexture("texture/shuffle"), 150, buttonHeight,
                0, eclipsTop + eclipsHeight - buttonHeight, Scaling.stretch, new Runnable() {
                    @Override
                    public void run() {
                        shuffle();
                        // Pressing shuffle while its tutorial is open also closes the overlay.
                        if (helpIndex == 3) closeShuffleHelp();
                    }
                });

        img = Positioner.Image(group, Main.textureManager.getTexture("texture/buttondots"),
                150, buttonHeight, 850, eclipsTop + eclipsHeight - buttonHeight, Scaling.stretch);
        img.image.addAction(forever(rotateBy(-5, 1)));
        img.image.setOrigin(Align.center);

        videoImage = Positioner.Image(group, Main.textureManager.getTexture("texture/video"),
                150, buttonHeight, 850, eclipsTop + eclipsHeight - buttonHeight, Scaling.stretch,
                new Runnable() {
                    @Override
                    public void run() {
                        // During the video tutorial a press closes the overlay and still plays the
                        // ad.
                        if (helpIndex == 5) {
                            closeVideoHelp();
                        }
                        AdManager.showVideoAd();
                    }
                });

        leaveOnlineImage = Positioner.Image(group, Main.textureManager.getTexture("texture/back"),
                150, buttonHeight, 850, eclipsTop + eclipsHeight - buttonHeight, Scaling.stretch,
                new Runnable() {
                    @Override
                    public void run() {
                        // Retreat needs confirmation; yes sends "retreat" with both scores and
                        // both word counters through sendServerWithExtraInfo.
                        MessageDialog.showYesNoDialog("", LanguageManager.getStr("retreatgame"), "", new Runnable() {
                            @Override
                            public void run() {
                                sendServerWithExtraInfo("retreat");
                            }
                        }, null);
                    }
                });

        img = Positioner.Image(group, Main.textureManager.getTexture("texture/buttondots"),
                150, buttonHeight, 850, eclipsTop, Scaling.stretch);
        img.image.addAction(forever(rotateBy(5, 1)));
        img.image.setOrigin(Align.center);

        hintImage = Positioner.Image(group, Main.textureManager.getTexture("texture/hint"),
                150, buttonHeight, 850, eclipsTop, Scaling.stretch,
                new Runnable() {
                    @Override
                    public void run() {
                        // The hint tutorial hands out one free hint, with no gold check and no
                        // charge.
                        if (helpIndex == 4) {
                            closeHintHelp();
                            puzzle.hint();
                            puzzle.saveHintLetters("normal");
                        } else {
                            // Every paid path needs at least 100 gold, the price shown on the tag
                            // under this button.
                            if (PrefManager.getGold() >= 100) {
                                boolean cost = true;
                                // Each online press counts; from the fourth press onward cost
                                // becomes false and the hint block is skipped, so one match allows
                                // three hints. Example: presses one to three give and charge a
                                // hint, press four gives nothing and charges nothing.
                                if (online) {
                                    onlineHintCounter++;
                                    if (onlineHintCounter >= 4) {
                                        cost = false;
                                    }
                                } else {
                                    if (daily) puzzle.saveHintLetters("daily");
                                    else puzzle.saveHintLetters("normal");
                                }
                                if (cost) {
                                    int result = puzzle.hint();
                                    if (result > 0) {
                                        SoundManager.playGold();
                                        PrefManager.addGold(-100);
                                        goldLabel.setText(String.valueOf(PrefManager.getGold()));
                                        MainMenu.goldLabel.setText(String.valueOf(PrefManager.getGold()));
                                        // A result of 1 ends the puzzle, so it moves on like
                                        // finding the last word; a match goes on until the server
                                        // ends it. Any positive result charges 100 gold.
                                        if (result == 1) {
                                            if (daily) finishDaily();
                                            else if (!online) jumpNextPuzzle();
                                        }
                                    }
                                }
                            } else {
                                // With under 100 gold, offline play opens the market; online the
                                // press does nothing.
                                if (!online) {
                                    Market.openMarket();
                                }
                            }
                        }
                    }
                }
        );


        // The price and reward tags are a quarter of a button high: the hint cost "100" sits just
        // under the hint button and the video reward "50" just above the video button.
        float size = buttonHeight * 0.25f;
        LabelImage text = new LabelImage(group, 150, size, 850, eclipsTop + buttonHeight, Generic.font_bold,
                size * 0.6f, Color.WHITE, Main.textureManager.getTexture("texture/gold"),
                size * Positioner.getScaledYX(), size, Scaling.stretch, Align.center, false);
        text.setText("100");
        videoRewardLabel = new LabelImage(group, 150, size, 850, eclipsTop + eclipsHeight - buttonHeight - size,
                Generic.font_bold, size * 0.6f, Color.WHITE, Main.textureManager.getTexture("texture/gold"),
                size * Positioner.getScaledYX(), size, Scaling.stretch, Align.center, false);
        videoRewardLabel.setText("50");


        img = Positioner.Image(group, Main.textureManager.getTexture("texture/buttondots"),
                150, buttonHeight, 0, eclipsTop, Scaling.stretch);
        img.image.addAction(forever(rotateBy(5, 1)));
        img.image.setOrigin(Align.center);

        boxImage = Positioner.Image(group, Main.textureManager.getTexture("texture/box"),
                150, buttonHeight, 0, eclipsTop, Scaling.stretch,
                new Runnable() {
                    @Override
                    public void run() {
                        if (helpIndex == 2) {
                            closeBoxHelp();
                        }
                        updateWordsInBox();
                        wordsInBoxGroup.setVisible(true);
                    }
                });
        boxImage.image.setOrigin(Align.center);

        // col is the green used for the local player's name and score; the opponent's labels are
        // white. boxWordsCountLabel sits under the box button and shows progress such as "3/5".
        Color col = new Color(0.4f, 0.8f, 0.4f, 1);
        boxWordsCountLabel = Positioner.Label(group, Generic.font_abaku, "", 150, 30, 0,
                eclipsTop + buttonHeight, 20, Align.center, Color.RED);

        // oppFoundWord shows the most recent box word found by either player, just above the box
        // button; showOppFound colours and fades it.
        oppFoundWord = Positioner.Label(group, Generic.font_bold, "", 200, 40, 5, eclipsTop - 45, 25, Align.left, Color.WHITE);
        myName = Positioner.Label(group, Generic.font_bold, "", 350, 25, 25, 5, 25, Align.center, col);
        myScore = Positioner.Label(group, Generic.font_abaku, "", 400, 25, 0, 35, 25, Align.center, col);
        oppName = Positioner.Label(group, Generic.font_bold, "", 350, 25, 625, 5, 25, Align.center, Color.WHITE);
        oppScore = Positioner.Label(group, Generic.font_abaku, "", 400, 25, 600, 35, 25, Align.center, Color.WHITE);
        timeLabel = new LabelWithBackGround(group, Generic.font_abaku, "", 200, 25, 400, 0, 25, Align.center, Color.WHITE, true);
        // Gold icon in the top-right corner, 30 high with its width from getScaledYX, with the
        // amount right-aligned to end at the icon's left edge.
        float iconWidth = Positioner.getScaledYX() * 30;
        goldImage = Positioner.Image(group, Main.textureManager.getTexture("texture/gold"),
                iconWidth, 30, 970 - iconWidth, 15, Scaling.stretch);
        goldLabel = Positioner.Label(group, Generic.font_bold, "", 265 - iconWidth, 30, 700, 15, 20, Align.right, Color.WHITE, true);

        iconWidth = Positioner.getScaledYX() * 60;
        backImage = Positioner.Image(group, Main.textureManager.getTexture("texture/back"),
                iconWidth, 60, 0, 0, Scaling.stretch,
                new Runnable() {
                    @Override
                    public void run() {
                        closeGame();
                    }
                });
        // Shows "puzzle n/total" or the daily title beside the back arrow; hidden during a match.
        currentPuzzleLabel = Positioner.Label(group, Generic.font_bold, "", 300, 60, iconWidth + 20, 0, 20, Align.left, Color.WHITE);

        //the back ellipse
        img = Positioner.Image(group, Main.textureManager.getTexture("texture/elips"),
                eclipsWidth, eclipsHeight, eclipsLeft, eclipsTop, Scaling.stretch);
        // The ellipse art is drawn at 1.1 scale around its centre while it turns, so it reaches a
        // little past the letter area.
        img.image.setOrigin(Align.center);
        img.image.setScale(1.1f);
        img.image.addAction(forever(rotateBy(10, 1)));
        //the clickable area on eclypse
        letterTouchImage = Positioner.Image(group, Generic.emptyTexture,
                eclipsWidth, eclipsHeight, eclipsLeft, eclipsTop, Scaling.stretch);
        // An invisible image over the ellipse receives every touch; letters, their backs and the
        // bars are made untouchable below so events go to it.
        letterTouchImage.image.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Starting a new drag during the wrong-word shake cuts it short: the text is
                // cleared, the shake actions are stopped, and the label is put back where init
                // placed it, because the shake moves it.
                if (selectionShaker.isShaking()) {
                    selectionText.setText("");
                    selectionText.label.clearActions();
                    Positioner.setPositionLabel(selectionText, 600, 40, 200, 463);
                }
                checkFingerMove(x, y);
                // Returning true keeps this listener receiving the drag and release of the same
                // touch.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                checkFingerMove(x, y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Releasing the finger submits whatever letters were gathered.
                checkSelection();
            }
        });
        puzzle = new Puzzle();
        puzzle.init(group);

        // letter backgrounds, connecting bars and letters on the ellipse
        for (int i = 0; i < eclipseLetterBacks.length; i++) {
            // All eight backs, bars and letters are made once here at placeholder sizes and placed
            // later by placeEclipseLetters and checkFingerMove; backs and bars start fully
            // transparent and fade in only while selected.
            eclipseLetterBacks[i] = Positioner.Image(group, Main.textureManager.getTexture("texture/red"),
                    100, 100, 0, 0, Scaling.stretch);
            eclipseLetterBacks[i].image.getColor().a = 0;
            eclipseLetterBacks[i].image.setTouchable(Touchable.disabled);
        }

        for (int i = 0; i < eclipseBars.length; i++) {
            eclipseBars[i] = Positioner.Image(group, Main.textureManager.getTexture("texture/bar"),
                    100, 100, 0, 0, Scaling.stretch);
            eclipseBars[i].image.getColor().a = 0;
            eclipseBars[i].image.setTouchable(Touchable.disabled);
        }

        for (int i = 0; i < eclipseLetters.length; i++) {
            eclipseLetters[i] = new MyLetter(group, Main.alphabetWhite, 300, 300, 0, 0);
            eclipseLetters[i].setVisible(false);
            eclipseLetters[i].setTouchable(Touchable.disabled);
        }

        selectionText = Positioner.Label(group, Generic.font_bold, "", 600, 40, 200, 463, 30, Align.center, Color.WHITE, true);
        // The wifi animation appears next to the selection text while a word waits for the server.
        wifiAnimImage = new AnimatedImage(Main.textureManager.getTexture("texture/wifi"), Positioner.getScaledYX() * 50, 50, 450, 400, 150, 150, 0.1f);
        group.addActor(wifiAnimImage);
        wifiAnimImage.setVisible(false);

        puzzle.setEclipseCenter(eclipsLeft + eclipsWidth / 2f, eclipsTop + eclipsHeight / 2f);

        animGold = new AnimatedImage(Main.textureManager.getTexture("texture/goldanim"), Positioner.getScaledYX() * 30, 30, 0, 0, 300, 300, 4, 12, 0.04f);
        group.addActor(animGold);
        animGold.setVisible(false);
        // This clock ticks every 0.1 s for the whole session; updateGameTime ignores ticks unless
        // a match clock is running.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                updateGameTime();
            }
        }, 0.1f, 0.1f);

        initWinGroup(group);
        initLoseGroup(group);
        initDrawGroup(group);
        // afterGameImage is a full-screen invisible button over the results; gameAction shows it
        // one second after a match ends, and a tap leaves the result screen early.
        afterGameImage = Positioner.Image(group, Generic.emptyTexture, 1000, 1000, 0, 0, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                afterGameAction();
            }
        });
        afterGameImage.setVisible(false);

        // Online, back either leaves the result screen or asks to retreat. Offline it returns to
        // the menu only when no tutorial is open, so the key does nothing during help; Wait covers
        // the fade and the action inside the sequence hides both.
        Back.registerAction(new BackAction() {
            @Override
            public void action() {
                if (Main.gameGroup.isVisible()) {
                    if (online) {
                        if (afterGameImage.image.isVisible()) {
                            afterGameAction();
                        } else {
                            MessageDialog.showYesNoDialog("", LanguageManager.getStr("retreatgame"), "", new Runnable() {
                                @Override
                                public void run() {
                                    sendServerWithExtraInfo("retreat");
                                }
                            }, null);
                        }
                    } else {
                        if (helpIndex == 0) {
                            Wait.showEmpty();
                            Main.mainMenuGroup.setVisible(true);
                            Main.gameGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
                                @Override
                                public boolean act(float delta) {
                                    Main.gameGroup.setVisible(false);
                                    Wait.hide();
                                    return true;
                                }
                            }));
                        }
                    }
                }
            }

            @Override
            public int priority() {
                if (Main.gameGroup.isVisible()) {
                    return 5;
                }
                return 0;
            }
        });

        initHelp(group);

        // Every 10 s while the game is visible in numbered mode the counter steps, and each second
        // step adds 20 to the stored game time, so 20 per 20 s. jumpNextPuzzle shows an
        // interstitial once this reaches 180, about three minutes of numbered play. Registered
        // only when ads are present.
        gameTimerCounter = 0;
        if (PrefManager.isAdsPresent()) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (Main.gameGroup.isVisible()) {
                        if (!online && !daily) {
                            gameTimerCounter++;
                            if (gameTimerCounter >= 2) {
                                PrefManager.addGameTime(20);
                                gameTimerCounter = 0;
                            }
                        }
                    }
                }
            }, 10, 10);
        }

        // Built last, so its group is added above every actor added earlier in init.
        initWordsInBox(group);
    }

    /**
     * Message format is "op;myScore;oppScore;puzzleWords;extraWords", for example
     * "finish;12;9;4;2" after a match where the two players found four board words and two box
     * words.
     */
    private static void sendServerWithExtraInfo(String op) {
        WebSocketManager.send(op + ";" + myCurrentScore.getAsString() + ";" + oppCurrentScore.getAsString() +
                ";" + String.valueOf(onlinePuzzleWordsFoundCounter) + ";" + String.valueOf(onlineExtraWordsFoundCounter));
    }

    /**
     * The menu is shown underneath first, then the game group fades out over 0.3 s and is hidden
     * at the end of the sequence.
     */
    private static void closeGame() {
        Main.mainMenuGroup.setVisible(true);
        Main.gameGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
            @Override
            public boolean act(float delta) {
                Main.gameGroup.setVisible(false);
                return true;
            }
        }));
    }

    /**
     * After 0.5 s the four name and score labels drop 510 scaled units with a bounce, from the top
     * bar onto the result panel that starts at y 500; createPuzzle(String) puts them back for the
     * next match.
     */
    private static void moveNamesAndAcores() {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                myName.label.addAction(Actions.moveBy(0, -Positioner.getScaledY(510), 0.5f, Interpolation.bounceOut));
                myScore.label.addAction(Actions.moveBy(0, -Positioner.getScaledY(510), 0.5f, Interpolation.bounceOut));
                oppName.label.addAction(Actions.moveBy(0, -Positioner.getScaledY(510), 0.5f, Interpolation.bounceOut));
                oppScore.label.addAction(Actions.moveBy(0, -Positioner.getScaledY(510), 0.5f, Interpolation.bounceOut));
            }
        }, 0.5f);
    }

    /**
     * Cancelling the 20 s auto timer first means a tap and the timer never both run this; the tap
     * layer is hidden straight away too.
     */
    private static void afterGameAction() {
        afterGameTimer.cancel();
        Wait.showEmpty();

        AfterGameSelection.openAfterGameSelection();
        afterGameImage.setVisible(false);
        // After 0.3 s the result panels and game group are hidden and exactly one follow-up runs:
        // the two point-rule messages after the very first match, otherwise a one-time review
        // request once ten games are played, otherwise an interstitial.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Wait.hide();
                winGroup.setVisible(false);
                looseGroup.setVisible(false);
                drawGroup.setVisible(false);
                Main.gameGroup.setVisible(false);
                if (PrefManager.GetPrefInt("helppoints", 0) == 0) {
                    PrefManager.SetPrefInt("helppoints", 1);
                    MessageDialog.buttonShowDelay(1.5f);
                    MessageDialog.showMessage(LanguageManager.getStr("eachletter1point"), new Runnable() {
                        @Override
                        public void run() {
                            MessageDialog.buttonShowDelay(1.5f);
                            MessageDialog.showMessage(LanguageManager.getStr("max3giftletter"));
                        }
                    });
                } else if (PrefManager.getRequestReviewCount() == 0 && PrefManager.getPlayCount() >= 10) {
                    PrefManager.setRequestReviewCount(1);
                    Main.platformController.requestReview();
                } else {
                    AdManager.showInterstital(null);
                }
            }
        }, 0.3f);
    }

    /**
     * Builds the win panel from centred layers over the area between y 500 and the banner: turning
     * lights, pulsing points, wings, swords and the title, with rank and gold labels below at 500
     * plus 0.8 of that height. Each layer's width follows from its height, getScaledYX and the
     * texture's ratio.
     */
    private static void initWinGroup(Group group) {

        float fullHeight = 960 - Misc.getBannerHeight() - 500;
        winGroup = new Group();
        group.addActor(winGroup);
        Positioner.Image(winGroup, Main.textureManager.getTexture("win/back"),
                1000, fullHeight, 0, 500, Scaling.stretch);

        float height = fullHeight * 0.8f;
        float width = height * Positioner.getScaledYX();
        MyImage img = Positioner.Image(winGroup, Main.textureManager.getTexture("win/lights"),
                width, height, 500 - width / 2f, 500, Scaling.stretch);
        img.image.setOrigin(Align.center);
        img.image.addAction(forever(rotateBy(90, 2)));

        height = height * 0.8f;
        width = height * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/points"));
        Positioner.Image(winGroup, Main.textureManager.getTexture("win/points"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f, Scaling.stretch)
                .image.addAction(forever(sequence(alpha(0.2f, 1), alpha(1, 1))));

        height = fullHeight * 0.8f * 0.5f;
        width = height * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/wings"));
        // Wings are capped at 900 wide and the height is recomputed from the same ratio, keeping
        // the aspect. Example: if the height would give 1080 wide, width becomes 900 and height
        // shrinks by 900/1080.
        if (width > 900) {
            height = 900 / (Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/wings")));
            width = 900;
        }
        Positioner.Image(winGroup, Main.textureManager.getTexture("win/wings"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f, Scaling.stretch);

        height = fullHeight * 0.8f * 0.65f;
        width = height * Positioner.getScaledYX();
        Positioner.Image(winGroup, Main.textureManager.getTexture("win/swords"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f, Scaling.stretch);

        height = fullHeight * 0.8f * 0.2f;
        width = height * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/text"));
        Positioner.Image(winGroup, Main.textureManager.getTexture("win/text"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f, Scaling.stretch);

        height = fullHeight * 0.15f;
        // The rank label always reads 1, matching winAction's addRank(1). It and goldWinAmountText
        // show in random matches; friend matches show friendGoldWinAmountText instead, chosen in
        // createPuzzle(String).
        rankWinText = new LabelImage(winGroup, 450, height, 250, 500 + fullHeight * 0.8f, Generic.font_abaku,
                height * 0.5f, Color.WHITE, Main.textureManager.getTexture("win/rank"), height * Positioner.getScaledYX(), height,
                Scaling.fit, Align.left, true);
        rankWinText.setText("1");
        goldWinAmountText = new LabelImage(winGroup, 450, height, 300, 500 + fullHeight * 0.8f, Generic.font_abaku,
                height * 0.5f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), height * Positioner.getScaledYX(), height,
                Scaling.fit, Align.right, false);

        friendGoldWinAmountText = new LabelImage(winGroup, 500, height, 250, 500 + fullHeight * 0.8f, Generic.font_abaku,
                height * 0.5f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), height * Positioner.getScaledYX(), height,
                Scaling.fit, Align.center, false);
        winGroup.setVisible(false);

    }

    /**
     * Same layers as the win panel with the lose textures, plus one gold label that starts at
     * "-10" and is rewritten by loseAction.
     */
    private static void initLoseGroup(Group group) {

        float fullHeight = 960 - Misc.getBannerHeight() - 500;
        looseGroup = new Group();
        group.addActor(looseGroup);
        Positioner.Image(looseGroup, Main.textureManager.getTexture("win/back"),
                1000, fullHeight, 0, 500, Scaling.stretch);

        float height = fullHeight * 0.8f;
        float width = height * Positioner.getScaledYX();
        MyImage img = Positioner.Image(looseGroup, Main.textureManager.getTexture("win/lights"),
                width, height, 500 - width / 2f, 500, Scaling.stretch);
        img.image.setOrigin(Align.center);
        img.image.addAction(forever(rotateBy(90, 2)));

        height = height * 0.8f;
        width = height * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/points"));
        Positioner.Image(looseGroup, Main.textureManager.getTexture("win/points"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f, Scaling.stretch)
                .image.addAction(forever(sequence(alpha(0.2f, 1), alpha(1, 1))));

        height = fullHeight * 0.8f * 0.5f;
        width = height * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/wings"));
        if (width > 900) {
            height = 900 / (Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/wingslose")));
            width = 900;
        }
        Positioner.Image(looseGroup, Main.textureManager.getTexture("win/wingslose"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f, Scaling.stretch);

        height = fullHeight * 0.8f * 0.65f;
        width = height * Positioner.getScaledYX();
        Positioner.Image(looseGroup, Main.textureManager.getTexture("win/swordslose"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f, Scaling.stretch);

        height = fullHeight * 0.8f * 0.2f;
        width = height * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/textlose"));
        Positioner.Image(looseGroup, Main.textureManager.getTexture("win/textlose"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f, Scaling.stretch);
        height = fullHeight * 0.15f;
        goldLoseAmountText = new LabelImage(looseGroup, 500, height, 250, 500 + fullHeight * 0.8f, Generic.font_abaku,
                height * 0.5f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), height * Positioner.getScaledYX(), height,
                Scaling.fit, Align.center, false);
        goldLoseAmountText.setText("-10");
        looseGroup.setVisible(false);

    }

    /**
     * Draw panel: the same layers, each shifted down by 0.1 of the height, and no labels row.
     */
    private static void initDrawGroup(Group group) {

        float fullHeight = 960 - Misc.getBannerHeight() - 500;
        drawGroup = new Group();
        group.addActor(drawGroup);
        Positioner.Image(drawGroup, Main.textureManager.getTexture("win/back"),
                1000, fullHeight, 0, 500, Scaling.stretch);

        float height = fullHeight * 0.8f;
        float width = height * Positioner.getScaledYX();
        MyImage img = Positioner.Image(drawGroup, Main.textureManager.getTexture("win/lights"),
                width, height, 500 - width / 2f, 500 + fullHeight * 0.1f, Scaling.stretch);
        img.image.setOrigin(Align.center);
        img.image.addAction(forever(rotateBy(90, 2)));

        height = height * 0.8f;
        width = height * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/points"));
        Positioner.Image(drawGroup, Main.textureManager.getTexture("win/points"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f + fullHeight * 0.1f, Scaling.stretch)
                .image.addAction(forever(sequence(alpha(0.2f, 1), alpha(1, 1))));

        height = 0.5f * fullHeight * 0.8f;
        width = height * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/wings"));
        if (width > 900) {
            height = 900 / (Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/wingslose")));
            width = 900;
        }

        Positioner.Image(drawGroup, Main.textureManager.getTexture("win/wingsdraw"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f + fullHeight * 0.1f, Scaling.stretch);

        height = fullHeight * 0.8f * 0.65f;
        width = height * Positioner.getScaledYX();
        Positioner.Image(drawGroup, Main.textureManager.getTexture("win/swords"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f + fullHeight * 0.1f, Scaling.stretch);

        height = fullHeight * 0.8f * 0.2f;
        width = height * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("win/textlose"));
        Positioner.Image(drawGroup, Main.textureManager.getTexture("win/textdraw"),
                width, height, 500 - width / 2f, 500 + (fullHeight * 0.8f - height) / 2f + fullHeight * 0.1f, Scaling.stretch);

        drawGroup.setVisible(false);

    }

    /**
     * Tutorial overlay: an 80% black backdrop, a text box and three pointer fingers, all hidden
     * until a show method raises the needed actors above the backdrop. Tapping the backdrop closes
     * the box, shuffle or video help; the letter help closes on the first found word, and the hint
     * help only through the hint button.
     */
    private static void initHelp(Group group) {

        letterFingerHeight = 70;
        letterFingerWidth = letterFingerHeight * Positioner.getScaledYX() * Misc.getTextureRatio((Main.textureManager.getTexture("texture/letterfinger")));

        showFingerHeight = 50;
        showFingerWidth = showFingerHeight * Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("texture/showfinger"));

        helpBack = Positioner.Image(group, Generic.blackTexture, 1000, 1000, 0, 0, Scaling.stretch,
                new Runnable() {
                    @Override
                    public void run() {
                        if (helpIndex == 2) {
                            closeBoxHelp();
                        } else if (helpIndex == 3) {
                            closeShuffleHelp();
                        } else if (helpIndex == 5) {
                            closeVideoHelp();
                        }
                    }
                });
        helpBack.image.getColor().a = 0.8f;
        helpBox = Positioner.Image(group, Main.textureManager.getTexture("win/back"), 800, 300, 100, 100, Scaling.stretch);

        letterFinger = Positioner.Image(group, Main.textureManager.getTexture("texture/letterfinger"), letterFingerWidth, letterFingerHeight, 0, 0, Scaling.stretch);
        showFinger = Positioner.Image(group, Main.textureManager.getTexture("texture/showfinger"), showFingerWidth, showFingerHeight, 0, 0, Scaling.stretch);
        showFingerRight = Positioner.Image(group, Main.textureManager.getTexture("texture/showfingerright"), showFingerWidth, showFingerHeight, 0, 0, Scaling.stretch);

        helpText = Positioner.Label(group, Generic.font_bold, "", 700, 250, 150, 125, 20, Align.center, Color.WHITE, false);
        helpText.label.setWrap(true);

        helpBack.setVisible(false);
        helpBox.setVisible(false);
        helpText.setVisible(false);
        letterFinger.setVisible(false);
        showFinger.setVisible(false);
        showFingerRight.setVisible(false);

        // Fingers, the box and the text ignore touches, so taps fall through to the backdrop or to
        // the letters.
        letterFinger.image.setTouchable(Touchable.disabled);
        showFinger.image.setTouchable(Touchable.disabled);
        showFingerRight.image.setTouchable(Touchable.disabled);
        helpBox.image.setTouchable(Touchable.disabled);
        helpText.label.setTouchable(Touchable.disabled);

    }

    /**
     * Raises letters, bars, selection text, the finger and the touch image above the backdrop so
     * the player can drag letters through the overlay.
     */
    private static void showFirstHelp() {
        helpIndex = 1;
        helpBack.setVisible(true);
        helpBox.setVisible(true);
        helpText.setVisible(true);
        letterFinger.setVisible(true);
        helpText.setText(LanguageManager.getStr("help1"));

        for (int i = 0; i < eclipseLetterBacks.length; i++) {
            eclipseLetterBacks[i].image.toFront();
        }
        for (int i = 0; i < eclipseBars.length; i++) {
            eclipseBars[i].image.toFront();
        }
        for (int i = 0; i < eclipseLetters.length; i++) {
            eclipseLetters[i].toFront();
        }

        selectionText.label.toFront();
        letterFinger.image.toFront();

        letterTouchImage.image.toFront();

        float[] xx = new float[3];
        float[] yy = new float[3];
        // Finger targets over letters 0, 1 and 2, offset by fractions of the finger's size; the
        // loop rests 0.5 s on the first, glides 1 s to each next one, then restarts.
        for (int i = 0; i < 3; i++) {
            xx[i] = eclipseLetters[i].getX() + eclipseLetters[i].getWidth() / 2f - Positioner.getScaledX(letterFingerWidth * 18f / 38f);
            yy[i] = eclipseLetters[i].getY() - Positioner.getScaledY(letterFingerHeight / 2f);
        }
        letterFinger.image.setX(xx[0]);
        letterFinger.image.setY(yy[0]);
        letterFinger.image.addAction(forever(sequence(moveTo(xx[0], yy[0]), delay(0.5f), moveTo(xx[1], yy[1], 1), delay(0.2f),
                moveTo(xx[2], yy[2], 1), delay(0.5f))));

        wordsInBoxGroup.toFront();
    }

    private static void closeFirstHelp() {
        helpIndex = 0;
        helpBack.setVisible(false);
        helpBox.setVisible(false);
        helpText.setVisible(false);
        letterFinger.setVisible(false);
        letterFinger.image.clearActions();
        // help1 is stored only here, after the first found word, so the letter tutorial returns on
        // each start until a word is found.
        PrefManager.SetPrefInt("help1", 1);
    }

    /**
     * Shown from checkSelection on the first box word; help2 is stored at once, so it shows a
     * single time. oppFoundWord is raised and its fade cleared so the new word stays readable;
     * closeBoxHelp fades it.
     */
    private static void showBoxHelp() {
        Wait.showEmpty(1);
        helpIndex = 2;
        helpBack.setVisible(true);
        helpBox.setVisible(true);
        helpText.setVisible(true);
        showFinger.setVisible(true);
        helpText.setText(LanguageManager.getStr("collectboxhelp"));
        helpBack.image.toFront();
        helpBox.image.toFront();
        helpText.label.toFront();
        showFinger.image.toFront();
        boxImage.image.toFront();
        boxWordsCountLabel.label.toFront();
        oppFoundWord.label.toFront();
        wordsInBoxGroup.toFront();

        // The finger starts 100 units right of the button and loops: 0.6 s sliding left onto it,
        // 0.6 s back.
        showFinger.image.setX(boxImage.image.getX() + boxImage.image.getWidth() + Positioner.getScaledX(100));
        showFinger.image.setY(boxImage.image.getY() + boxImage.image.getHeight() / 2f - showFinger.image.getHeight() * 5f / 7f);
        showFinger.image.addAction(forever(sequence(moveBy(-Positioner.getScaledX(100), 0, 0.6f, Interpolation.sineOut),
                moveBy(Positioner.getScaledX(100), 0, 0.6f))));

        oppFoundWord.label.clearActions();
        PrefManager.SetPrefInt("help2", 1);
    }

    private static void closeBoxHelp() {
        helpIndex = 0;
        helpBack.setVisible(false);
        helpBox.setVisible(false);
        helpText.setVisible(false);
        showFinger.setVisible(false);
        showFinger.image.clearActions();
        oppFoundWord.label.addAction(Actions.fadeOut(0.5f));
    }

    /**
     * Opened by jumpNextPuzzle when puzzleCount reaches 5; no preference is stored, the puzzle
     * index alone triggers it.
     */
    private static void showShuffleHelp() {
        Wait.showEmpty(1);

        helpIndex = 3;
        helpBack.setVisible(true);
        helpBox.setVisible(true);
        helpText.setVisible(true);
        showFinger.setVisible(true);
        helpText.setText(LanguageManager.getStr("shufflehelp"));
        helpBack.image.toFront();
        helpBox.image.toFront();
        helpText.label.toFront();
        showFinger.image.toFront();
        shuffleImage.image.toFront();

        showFinger.image.setX(shuffleImage.image.getX() + boxImage.image.getWidth() + Positioner.getScaledX(100));
        showFinger.image.setY(shuffleImage.image.getY() + shuffleImage.image.getHeight() / 2f - showFinger.image.getHeight() * 5f / 7f);
        showFinger.image.addAction(forever(sequence(moveBy(-Positioner.getScaledX(100), 0, 0.6f, Interpolation.sineOut),
                moveBy(Positioner.getScaledX(100), 0, 0.6f))));

    }

    private static void closeShuffleHelp() {
        helpIndex = 0;
        helpBack.setVisible(false);
        helpBox.setVisible(false);
        helpText.setVisible(false);
        showFinger.setVisible(false);
        showFinger.image.clearActions();
    }

    /**
     * Opened at puzzleCount 6 and closed only by pressing hint, which gives the free hint.
     * showFingerRight starts 100 units left of the button and pokes to the right.
     */
    private static void showHintHelp() {
        Wait.showEmpty(1);
        helpIndex = 4;
        helpBack.setVisible(true);
        helpBox.setVisible(true);
        helpText.setVisible(true);
        showFingerRight.setVisible(true);
        helpText.setText(LanguageManager.getStr("hinthelp"));
        helpBack.image.toFront();
        helpBox.image.toFront();
        helpText.label.toFront();
        showFingerRight.image.toFront();
        hintImage.image.toFront();

        showFingerRight.image.setX(hintImage.image.getX() - showFingerRight.image.getWidth() - Positioner.getScaledX(100));
        showFingerRight.image.setY(hintImage.image.getY() + hintImage.image.getHeight() / 2f - showFingerRight.image.getHeight() * 5f / 7f);
        showFingerRight.image.addAction(forever(sequence(moveBy(Positioner.getScaledX(100), 0, 0.6f, Interpolation.sineOut),
                moveBy(-Positioner.getScaledX(100), 0, 0.6f))));

    }

    private static void closeHintHelp() {
        helpIndex = 0;
        helpBack.setVisible(false);
        helpBox.setVisible(false);
        helpText.setVisible(false);
        showFingerRight.setVisible(false);
        showFingerRight.image.clearActions();
    }

    /**
     * Opened at puzzleCount 7; the backdrop or the video button closes it.
     */
    private static void showVideoHelp() {
        Wait.showEmpty(1);
        helpIndex = 5;
        helpBack.setVisible(true);
        helpBox.setVisible(true);
        helpText.setVisible(true);
        showFingerRight.setVisible(true);
        helpText.setText(LanguageManager.getStr("videohelp"));
        helpBack.image.toFront();
        helpBox.image.toFront();
        helpText.label.toFront();
        showFingerRight.image.toFront();
        videoImage.image.toFront();

        showFingerRight.image.setX(videoImage.image.getX() - showFingerRight.image.getWidth() - Positioner.getScaledX(100));
        showFingerRight.image.setY(videoImage.image.getY() + videoImage.image.getHeight() / 2f - showFingerRight.image.getHeight() * 5f / 7f);
        showFingerRight.image.addAction(forever(sequence(moveBy(Positioner.getScaledX(100), 0, 0.6f, Interpolation.sineOut),
                moveBy(-Positioner.getScaledX(100), 0, 0.6f))));

    }

    private static void closeVideoHelp() {
        helpIndex = 0;
        helpBack.setVisible(false);
        helpBox.setVisible(false);
        helpText.setVisible(false);
        showFingerRight.setVisible(false);
        showFingerRight.image.clearActions();
    }

    /**
     * Numbered-mode entry: loads the saved index, restores box progress and box words for the
     * language, and starts the letter tutorial while help1 is unset.
     */
    public static void startGame() {//called when new game has started
        puzzleCount = PrefManager.getCurrentPuzzle();
        createPuzzle(puzzleCount);

        boxWordsCounter = PrefManager.GetPrefInt("boxwordcounter" + PrefManager.getLanguage(), 0);
        boxWordsCountLabel.setText(String.valueOf(boxWordsCounter) + "/5");
        loadBoxWords();
        if (PrefManager.GetPrefInt("help1", 0) == 0) {
            showFirstHelp();
        }
    }

    public static void startDailyPuzzle() {//called when daily puzzle has started
        createDailyPuzzle(PrefManager.getTodayPuzzle());

        // The reset flag clears the previous day's stored finds and box words before loading.
        if (PrefManager.getResetDailyPuzzle()) {
            clearDailyFounds();
            clearDailyBoxWords();
            PrefManager.setResetDailyPuzzle(false);
        }

        boxWordsCounter = PrefManager.GetPrefInt("boxwordcounter" + PrefManager.getLanguage(), 0);
        boxWordsCountLabel.setText(String.valueOf(boxWordsCounter) + "/5");
        loadDailyBoxWords();
    }

    /**
     * Replays the saved finds of the numbered puzzle in style 0 and restores its hint letters;
     * needs the puzzle already created, since the loop uses its word count.
     */
    public static void showFounds() {
        for (int i = 0; i < puzzle.puzzleInfo.howmany; i++) {
            if (PrefManager.getFoundWord(i) == 1) {
                puzzle.showWord(i, 0);
            }
        }
        puzzle.loadHintLetters("normal");
    }

    public static void showDailyFounds() {
        for (int i = 0; i < puzzle.puzzleInfo.howmany; i++) {
            if (PrefManager.getDailyFoundWord(i) == 1) {
                puzzle.showWord(i, 0);
            }
        }
        puzzle.loadHintLetters("daily");
    }

    /**
     * Numbered setup hides the online widgets and shows gold, the puzzle number, back and video.
     * The label is one-based: index 4 of 120 reads "5/120" after the translated word. The coin
     * animation is parked at the screen top.
     */
    private static void createPuzzle(int index) {//called for going to a next puzzle from the same game
        puzzle.createPuzzle(index);
        placeEclipseLetters();
        boxWords.clear();
        boxWordsCountLabel.setVisible(true);
        myScore.setVisible(false);
        oppScore.setVisible(false);

        currentPuzzleLabel.setText(LanguageManager.getStr("puzzle") + " " + String.valueOf(index + 1) +
                "/" + String.valueOf(PuzzleManager.getTotalNumberOfPuzzles()));
        currentPuzzleLabel.setVisible(true);
        goldImage.setVisible(true);
        goldLabel.setVisible(true);
        animGold.setVisible(true);
        animGold.setPosition(0, Gdx.graphics.getHeight());
        goldLabel.setText(String.valueOf(PrefManager.getGold()));
        timeLabel.setVisible(false);

        backImage.setVisible(true);
        videoImage.setVisible(true);
        leaveOnlineImage.setVisible(false);
        myName.setVisible(false);
        oppName.setVisible(false);
        videoRewardLabel.setVisible(true);
        online = false;
        daily = false;
    }

    /**
     * Same as the numbered setup, but titled daily and with daily set.
     */
    private static void createDailyPuzzle(String date) {//called when starting the daily puzzle
        puzzle.createPuzzle(date);
        placeEclipseLetters();
        boxWords.clear();
        boxWordsCountLabel.setVisible(true);
        myScore.setVisible(false);
        oppScore.setVisible(false);

        currentPuzzleLabel.setText(LanguageManager.getStr("dailypuzzle"));
        currentPuzzleLabel.setVisible(true);
        goldImage.setVisible(true);
        goldLabel.setVisible(true);
        animGold.setVisible(true);
        animGold.setPosition(0, Gdx.graphics.getHeight());
        goldLabel.setText(String.valueOf(PrefManager.getGold()));
        timeLabel.setVisible(false);

        backImage.setVisible(true);
        videoImage.setVisible(true);
        leaveOnlineImage.setVisible(false);
        myName.setVisible(false);
        oppName.setVisible(false);
        videoRewardLabel.setVisible(true);
        online = false;
        daily = true;
    }

    /**
     * Online setup hides the box counter, gold, back and video and shows scores, clock and leave.
     * It resets the label positions moved by moveNamesAndAcores, both scores, the hint count and
     * the word counters. playerIDs, playerNames and myID must be set before the call.
     */
    public static void createPuzzle(String puzzle) {//called for starting a new game

        Game.puzzle.createPuzzle(puzzle);
        placeEclipseLetters();
        boxWords.clear();
        boxWordsCountLabel.setVisible(false);
        myScore.setVisible(true);
        oppScore.setVisible(true);
        myScore.setText("0");
        oppScore.setText("0");

        Positioner.setPositionLabel(myName, 350, 25, 25, 5);
        Positioner.setPositionLabel(oppName, 350, 25, 625, 5);
        Positioner.setPositionLabel(myScore, 400, 25, 0, 35);
        Positioner.setPositionLabel(oppScore, 400, 25, 600, 35);

        gameTime = 0;
        previousGameTime = 0;
        // Because updateGameTime truncates to whole seconds, the extra 900 ms makes the clock show
        // 03:00 at once rather than 02:59.
        gameFinishTime = System.currentTimeMillis() + 180000 + 900;//3 minutes plus 0.9 seconds
        updateGameTime();
        currentPuzzleLabel.setVisible(false);
        goldLabel.setVisible(false);
        goldImage.setVisible(false);
        animGold.setVisible(false);
        timeLabel.setVisible(true);
        backImage.setVisible(false);
        videoImage.setVisible(false);
        leaveOnlineImage.setVisible(true);

        // opponentName keeps the other player's name for the friend win and play counts.
        if (playerIDs[0] == myID) {//suntem in stanga
            myName.setText(playerNames[0]);
            oppName.setText(playerNames[1]);
            opponentName = playerNames[1];
        } else {
            myName.setText(playerNames[1]);
            oppName.setText(playerNames[0]);
            opponentName = playerNames[0];
        }
        myName.setVisible(true);
        oppName.setVisible(true);
        videoRewardLabel.setVisible(false);
        online = true;
        onlineHintCounter = 0;
        myCurrentScore.set(0);
        oppCurrentScore.set(0);
        // Random matches show gold and rank on the win panel; friend matches show the friend-gold
        // label and count one more game with that friend.
        if (JoinMenu.playRandom) {
            Game.goldWinAmountText.setVisible(true);
            Game.friendGoldWinAmountText.setVisible(false);
            Game.rankWinText.setVisible(true);
        } else {
            Game.goldWinAmountText.setVisible(false);
            Game.friendGoldWinAmountText.setVisible(true);
            Game.rankWinText.setVisible(false);
            PrefManager.incPlayWithFriend(opponentName);
        }
        onlinePuzzleWordsFoundCounter = 0;
        onlineExtraWordsFoundCounter = 0;
    }

    public static void setGoldAward(int amount) {
        goldAwardCount.set(amount);
    }

    public static int getGoldAward() {
        return goldAwardCount.get();
    }

    /**
     * Ticks of the 10 s ad clock since the last credit of 20.
     */
    private static int gameTimerCounter;

    private static void updateGameTime() {
        if (gameFinishTime > 0) {//we have time
            // The cast applies to the millisecond difference before the division, giving whole
            // seconds: 61500 ms left gives 61, shown as "01:01". The match ends once less than one
            // second remains.
            gameTime = ((int) (gameFinishTime - System.currentTimeMillis()) / 1000);
            if (gameTime < 0) gameTime = 0;
            previousGameTime = gameTime;
            timeLabel.setText(String.format("%02d:%02d", gameTime / 60, gameTime % 60));
            // gameAction zeroes gameFinishTime, so this end branch runs once per match.
            if (gameTime <= 0) {
                //game results
                if (myCurrentScore.get() > oppCurrentScore.get()) {
                    gameAction(0);//win
                } else if (myCurrentScore.get() < oppCurrentScore.get()) {
                    gameAction(1);//lose
                } else {
                    gameAction(2);//draw
                }
                moveNamesAndAcores();
                sendServerWithExtraInfo("finish");
            }
        }
    }

    /**
     * result is 0 for a win, 1 for a loss, 2 for a draw. A pending word send is dropped, the board
     * reveals unfound words, and the clock stops. The result screen closes itself after 20 s
     * unless afterGameImage, enabled after 1 s, is tapped first.
     */
    private static void gameAction(int result) {
        if (sendingToServer) {
            sendingToServer = false;
            WebSocketManager.stopPeriodicMessage();
            showWifi(false);
            selectionText.setText("");
        }
        MessageDialog.hideMessage();
        Wait.showEmpty();
        puzzle.showNotFounds();
        gameFinishTime = 0;
        if (afterGameTimer != null) {
            afterGameTimer.cancel();
        }
        afterGameTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                afterGameAction();
            }
        }, 20);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Wait.hide();
                afterGameImage.setVisible(true);
            }
        }, 1);
        if (result == 0) {//win
            winAction();
        } else if (result == 1) {//lose
            loseAction();
        } else if (result == 2) {//draw
            drawAction();
        }
    }

    private static void winAction() {
        SoundManager.playWin();

        winGroup.setVisible(true);
        winGroup.toFront();
        myName.label.toFront();
        myScore.label.toFront();
        oppName.label.toFront();
        oppScore.label.toFront();
        afterGameImage.image.toFront();
        // Gold credited is twice the award while both labels show the award itself; random wins
        // add one rank, friend wins count for that friend.
        int amount = goldAwardCount.get();
        PrefManager.addGold(amount * 2);
        goldWinAmountText.setText(String.valueOf(amount));
        friendGoldWinAmountText.setText(String.valueOf(amount));
        if (JoinMenu.playRandom) {
            PrefManager.addRank(1);
        } else {
            PrefManager.incWinFriend(opponentName);
        }
    }

    private static void loseAction() {
        looseGroup.toFront();
        myName.label.toFront();
        myScore.label.toFront();
        oppName.label.toFront();
        oppScore.label.toFront();
        afterGameImage.image.toFront();
        SoundManager.playLose();
        looseGroup.setVisible(true);
        // Only the label changes here: an award of 25 shows as "-25", and no gold is credited.
        goldLoseAmountText.setText(String.valueOf(goldAwardCount.get() * -1));
    }

    private static void drawAction() {

        drawGroup.toFront();
        myName.label.toFront();
        myScore.label.toFront();
        oppName.label.toFront();
        oppScore.label.toFront();
        afterGameImage.image.toFront();
        SoundManager.playWin();
        drawGroup.setVisible(true);
        // A draw credits the award once.
        PrefManager.addGold(goldAwardCount.get());
    }

    //fingerMove selects/deselects the symbol, checkSelection runs the logic of the puzzle
    private static void checkFingerMove(float x, float y) {

        // Touch x and y arrive in pixels inside letterTouchImage; y is flipped so both match
        // eclipseLetterX and eclipseLetterY. The hit zone is plus or minus 0.07 of the ellipse
        // height times the scale, against a drawn letter 0.2 tall, so a letter reacts over 70% of
        // its tile around the centre. With six letters that is plus or minus 0.098 of the height.
        int numberOfLetters = puzzle.puzzleInfo.letters.length();
        x = Positioner.getPixelToX(x);
        y = eclipsHeight - Positioner.getPixelToY(y);
        float letterHeight = eclipsHeight * 0.07f * scaleByLetters[numberOfLetters];
        float letterWidth = letterHeight * Positioner.getScaledYX();
        for (int i = 0; i < numberOfLetters; i++) {
            if (x > eclipseLetterX[i] - letterWidth && x < eclipseLetterX[i] + letterWidth &&
                    y > eclipseLetterY[i] - letterHeight && y < eclipseLetterY[i] + letterHeight) {
                if (!charSelected[i]) {
                    // From the second pick on, a bar joins the previous pick, the last filled slot
                    // of selectedLetterTable, to this letter. dy is scaled by getScaledYX so the
                    // length and angle match the screen, and the origin sits at the bar's left
                    // middle so it pivots on the previous letter.
                    if (selectedLetterCounter > 0) {
                        float x1 = eclipseLetterX[selectedLetterTable[selectedLetterCounter]] + eclipsLeft;
                        float y1 = eclipseLetterY[selectedLetterTable[selectedLetterCounter]] + eclipsTop;
                        float x2 = eclipseLetterX[i] + eclipsLeft;
                        float y2 = eclipseLetterY[i] + eclipsTop;
                        float dx = x1 - x2;
                        float dy = y1 - y2;
                        dy = dy * Positioner.getScaledYX();
                        float barLength = (float) Math.sqrt(dx * dx + dy * dy);
                        float h = eclipsHeight * 0.05f;
                        Positioner.setPositionImage(eclipseBars[selectedLetterCounter - 1], barLength, h, x1, y1 - h / 2f);
                        eclipseBars[selectedLetterCounter - 1].image.setOrigin(0, Positioner.getScaledY(h / 2f));
                        float angle = Misc.getAngle(x1, y1, x2, y1 - dy);
                        eclipseBars[selectedLetterCounter - 1].image.setRotation(angle);
                        eclipseBars[selectedLetterCounter - 1].image.addAction(fadeIn(0.15f));
                    }

                    // The letter is appended to the selection text, marked, lit, and recorded: the
                    // counter becomes k and slot k gets its index. Example: picking letters 2 then
                    // 5 leaves the counter at 2, slot 1 holding 2 and slot 2 holding 5.
                    String aux = "" + selectionText.text + puzzle.puzzleInfo.letters.charAt(i);
                    selectionText.setText(aux);
                    charSelected[i] = true;
                    eclipseLetterBacks[i].image.addAction(fadeIn(0.15f));
                    //add it to selected letters order
                    selectedLetterCounter++;
                    selectedLetterTable[selectedLetterCounter] = i;
                    eclipseLetters[i].setFont(Main.alphabet);

                } else {
                    //remove the last one selected when moving back to the previous letter
                    if (selectedLetterCounter > 0 &&
                            selectedLetterTable[selectedLetterCounter - 1] == i) {
                        // Dragging back onto the previous pick drops the last one. Continuing the
                        // example, touching letter 2 again matches slot 1, so letter 5 and bar 0
                        // are removed. Since slot 0 holds -1, this needs at least two picks.
                        removeLastSelection();
                    }
                }
            }
        }
    }

    //deselects the last tile pressed
    private static void removeLastSelection() {
        // Reached only with two or more picks, so after the decrement the counter is at least 1
        // and the bar index at least 0; the last character of the selection text is then cut.
        try {
            int i = selectedLetterTable[selectedLetterCounter];
            charSelected[i] = false;
            eclipseLetters[i].setFont(Main.alphabetWhite);
            eclipseLetterBacks[i].image.addAction(fadeOut(0.15f));
            selectedLetterCounter--;
            eclipseBars[selectedLetterCounter - 1].image.addAction(fadeOut(0.15f));

            String text = String.valueOf(selectionText.text);
            if (text.length() > 0) {
                text = String.copyValueOf(text.toCharArray(), 0, text.length() - 1);
            }
            selectionText.setText(text);
        } catch (Exception e) {

        }
    }

    //sends the word repeatedly until a result arrives; reconnects if no answer comes within 5 seconds
    private static void sendFoundTextToServer(String text, int numberOfHiddenLetters) {
        // Message format "toplayers;word;hidden;raceID;id0;id1;myScore", resent with interval 2
        // until onMessage or gameAction stops it. Each send replaces the pending reconnect timer
        // rather than adding another.
        WebSocketManager.sendPeriodic(String.format("toplayers;%s;%d;%d;%d;%d;%d",
                text, numberOfHiddenLetters, raceID, playerIDs[0], playerIDs[1], myCurrentScore.get()), 2);
        if (reConnectWhileSendingTimer != null) reConnectWhileSendingTimer.cancel();
        reConnectWhileSendingTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                WebSocketManager.disconnectAndConnect();
            }
        }, 5);
        sendingToServer = true;
    }

    private static void checkSelection() {//when touchup it runs
        //clear selection
        String text;
        // All eight slots are cleared, not only the picked ones, so nothing stays lit.
        for (int i = 0; i < eclipseLetters.length; i++) {
            eclipseLetters[i].setFont(Main.alphabetWhite);
            eclipseLetterBacks[i].image.addAction(fadeOut(0.15f));
            eclipseBars[i].image.addAction(fadeOut(0.15f));
            charSelected[i] = false;
        }
        text = String.valueOf(selectionText.text);

        // Fewer than three letters is discarded without feedback.
        if (text.length() >= 3) {
            int index = puzzle.isWordAvailable(text);
            if (index != -1) {//good word
                if (puzzle.puzzleInfo.found[index]) {
                    puzzle.shakeWord(index);
                    selectionText.setText("");
                } else {
                    // Online the word is not shown yet: input is covered by Wait until onMessage
                    // gets the "result" reply. The count of empty letters of that word goes with
                    // it.
                    if (online) {
                        sendFoundTextToServer(text, puzzle.getHowmanyLettersAreEmpty(index));
                        waitingForResultSelection = text;
                        showWifi(true);
                        Wait.showEmpty();
                    } else {
                        // Offline, the first found word closes the letter tutorial. Numbered
                        // puzzles persist the find and pay one gold per word; daily finds pay no
                        // gold here.
                        if (helpIndex == 1) {
                            closeFirstHelp();
                        }
                        puzzle.showWord(index, 0);
                        selectionText.setText("");
                        if (daily) {
                            PrefManager.setDailyFoundWord(index, 1);
                            puzzle.saveHintLetters("daily");
                        } else {
                            PrefManager.setFoundWord(index, 1);
                            haveAGold(index);
                            puzzle.saveHintLetters("normal");
                        }
                    }
                }
            } else {
                // Not a board word but in the dictionary, so it counts as a box word; one found
                // before shakes the box.
                if (Dict.isIn(text)) {
                    if (boxWords.indexOf(text) >= 0) {//was found before
                        shaker.shakeRotateImage(boxImage, 10, 5, 0.07f, null);
                        selectionText.setText("");
                    } else {
                        if (online) {
                            // Online box words go out with 1 as the hidden-letter count.
                            sendFoundTextToServer(text, 1);
                            waitingForResultSelection = text;
                            showWifi(true);
                            Wait.showEmpty();
                        } else {
                            if (daily) {
                                saveDailyBoxWord(text);
                            } else {
                                saveBoxWord(text);
                            }
                            // Every fifth offline box word pays one gold: from 4 the counter
                            // reaches 5, resets to 0, and the label reads "0/5". The count is
                            // saved per language and carries over between puzzles.
                            boxWordsCounter++;
                            if (boxWordsCounter >= 5) {
                                boxWordsCounter = 0;
                                haveAGoldFromBox();
                            }
                            boxWordsCountLabel.setText(String.valueOf(boxWordsCounter) + "/5");
                            puzzle.showWordToBox(text);
                            showOppFound(text, true);
                            selectionText.setText("");
                            boxWords.add(text);
                            PrefManager.SetPrefInt("boxwordcounter" + PrefManager.getLanguage(), boxWordsCounter);
                            if (PrefManager.GetPrefInt("help2", 0) == 0) {//show help for box
                                showBoxHelp();
                            }
                            SoundManager.playBox();
                        }
                    }
                } else {//wrong word , shake selection
                    // Not a word at all: the selection shakes and clears when the shake ends;
                    // touchDown can cut this short.
                    selectionShaker.shakeLabel(selectionText, 10, 0, 4, 0.04f, new Runnable() {
                        @Override
                        public void run() {
                            selectionText.setText("");
                        }
                    });
                }
            }

            // Checked after every submission; offline completion finishes the daily or moves to
            // the next puzzle, while online completion is handled in onMessage.
            if (isWordsFound() && !online) {//game goes to next
                if (daily) {
                    finishDaily();
                } else {
                    jumpNextPuzzle();
                }
            }

        } else {
            selectionText.setText("");
        }

        // Resets the picks and the slot-0 sentinel for the next drag.
        selectedLetterCounter = 0;
        selectedLetterTable[0] = -1;
    }

    /**
     * Daily completion clears stored progress, raises the streak n and pays min(n, 5) times 100
     * gold: n 3 gives 300, n 7 gives 500. Then the menu returns with the daily panel fully opaque.
     */
    private static void finishDaily() {
        clearDailyBoxWords();
        clearDailyFounds();
        int n = PrefManager.incDailyPuzzleInARow();
        DailyPuzzle.highlightDay(n);
        PrefManager.addGold((n > 5 ? 5 : n) * 100);
        MainMenu.goldLabel.setText(String.valueOf(PrefManager.getGold()));
        PrefManager.setDailyPuzzleCompleted(true);
        Main.dailyPuzzleGroup.getColor().a = 1;
        Main.dailyPuzzleGroup.setVisible(true);
        Main.mainMenuGroup.setVisible(true);
        Main.gameGroup.addAction(sequence(fadeOut(0.3f), new Action() {
            @Override
            public boolean act(float delta) {
                Main.gameGroup.setVisible(false);
                return true;
            }
        }));
    }

    public static void jumpNextPuzzle() {//adds an action to wait for the lastword to be seeen and then goes to a new puzzle
        Timer.schedule(new Timer.Task() {//pause to see the last word
            @Override
            public void run() {
                // The index advances and is saved at once; when it equals the total, the
                // congratulation dialog closes the game instead of creating a puzzle.
                puzzleCount++;
                PrefManager.setCurrentPuzzle(puzzleCount);

                if (puzzleCount == PuzzleManager.getTotalNumberOfPuzzles()) { //all puzzles finished
                    MessageDialog.showMessage(LanguageManager.getStr("congratulations"),
                            LanguageManager.getStr("finishedall"), "", new Runnable() {
                                @Override
                                public void run() {
                                    closeGame();
                                }
                            });
                } else {
                    // createPuzzle must come first: clearFounds uses the new puzzle's word count,
                    // and the box list and stored count are then reset for it.
                    createPuzzle(puzzleCount);
                    Game.clearFounds();
                    clearBoxWords();

                    // Milestones by zero-based index: 5, 6 and 7 open the shuffle, hint and video
                    // tutorials, and 9 calls NetManager.initUser. Past 20 and past 100, the first
                    // puzzle in each range asks for a review instead of an ad, tracked by the
                    // stored review count 1 and 2; over 100 is tested first. Example: index 21
                    // with review count 0 asks, then index 22 allows an ad.
                    boolean adAllowed = false;
                    if (puzzleCount == 5) {
                        showShuffleHelp();
                        adAllowed = true;
                    } else if (puzzleCount == 6) {
                        showHintHelp();
                        adAllowed = true;
                    } else if (puzzleCount == 7) {
                        showVideoHelp();
                        adAllowed = true;
                    } else if (puzzleCount == 9) {
                        NetManager.initUser();
                        adAllowed = true;
                    } else if (puzzleCount > 100) {
                        if (PrefManager.getRequestReviewCount() != 2) {
                            PrefManager.setRequestReviewCount(2);
                            Main.platformController.requestReview();
                        } else {
                            adAllowed = true;
                        }
                    } else if (puzzleCount > 20) {
                        if (PrefManager.getRequestReviewCount() != 1) {
                            PrefManager.setRequestReviewCount(1);
                            Main.platformController.requestReview();
                        } else {
                            adAllowed = true;
                        }
                    } else {
                        adAllowed = true;
                    }
                    // The ad needs the stored game time at 180 or more and an allowed milestone;
                    // the time resets when the ad's callback runs.
                    if (PrefManager.getGameTime() >= 180 && adAllowed) {
                        AdManager.showInterstital(new Runnable() {
                            @Override
                            public void run() {
                                PrefManager.setGameTime(0);
                            }
                        });
                    }
                }
            }
        }, 0.7f);
    }

    /**
     * shuffling blocks presses for 0.7 s, longer than the 0.3 s fade out plus 0.3 s fade in, so
     * fades never overlap.
     */
    private static boolean shuffling = false;

    private static void shuffle() {
        if (!shuffling) {
            shuffling = true;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    shuffling = false;
                }
            }, 0.7f);
            // Letters keep their positions; each actor fades out, takes the character now at its
            // index, and fades back in.
            puzzle.shuffleLetters();
            int max = puzzle.puzzleInfo.letters.length();
            for (int i = 0; i < max; i++) {
                final int ii = i;
                eclipseLetters[i].addAction(sequence(fadeOut(0.3f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        eclipseLetters[ii].setLetter(puzzle.puzzleInfo.letters.charAt(ii));
                        return true;
                    }
                }, fadeIn(0.3f)));
            }
        }
    }

    /**
     * Keys join a prefix, the language and an index: with two stored words, the next one goes
     * under "boxword" plus language plus "2" and the count becomes 3. Daily words use the separate
     * "boxdailyword" and "howmanydailybox" keys.
     */
    private static void saveBoxWord(String boxword) {
        PrefManager.SetPrefString("boxword" + PrefManager.getLanguage() + howmanyBoxWords, boxword);
        howmanyBoxWords++;
        PrefManager.SetPrefInt("howmanybox" + PrefManager.getLanguage(), howmanyBoxWords);
    }

    /**
     * Rebuilds boxWords for the language from storage, with an empty string for any missing key.
     */
    private static void loadBoxWords() {
        boxWords.clear();
        howmanyBoxWords = PrefManager.GetPrefInt("howmanybox" + PrefManager.getLanguage(), 0);
        for (int i = 0; i < howmanyBoxWords; i++) {
            boxWords.add(PrefManager.GetPrefString("boxword" + PrefManager.getLanguage() + i, ""));
        }
    }

    /**
     * Only the count is reset; loading reads no further than the count, and new saves overwrite
     * from index 0.
     */
    private static void clearBoxWords() {
        howmanyBoxWords = 0;
        PrefManager.SetPrefInt("howmanybox" + PrefManager.getLanguage(), howmanyBoxWords);
    }

    private static void saveDailyBoxWord(String boxword) {
        PrefManager.SetPrefString("boxdailyword" + PrefManager.getLanguage() + howmanyDailyBoxWords, boxword);
        howmanyDailyBoxWords++;
        PrefManager.SetPrefInt("howmanydailybox" + PrefManager.getLanguage(), howmanyDailyBoxWords);
    }

    private static void loadDailyBoxWords() {
        boxWords.clear();
        howmanyDailyBoxWords = PrefManager.GetPrefInt("howmanydailybox" + PrefManager.getLanguage(), 0);
        for (int i = 0; i < howmanyDailyBoxWords; i++) {
            boxWords.add(PrefManager.GetPrefString("boxdailyword" + PrefManager.getLanguage() + i, ""));
        }
    }

    public static void clearDailyBoxWords() {
        howmanyDailyBoxWords = 0;
        PrefManager.SetPrefInt("howmanydailybox" + PrefManager.getLanguage(), howmanyDailyBoxWords);
    }

    /**
     * One gold is added at once and the menu label updated; the in-game label waits for the coin.
     * The delay is word length times 0.05 plus 0.2 s, so 0.45 s for five letters. The coin starts
     * at the word's row and column cell, with y flipped from 970.
     */
    private static void haveAGold(final int index) {
        final int number = PrefManager.addGold(1);
        MainMenu.goldLabel.setText(String.valueOf(number));
        Timer.schedule(new Timer.Task() {//wait until the word is shown
            @Override
            public void run() {
                int rr = puzzle.puzzleInfo.rows[index];
                int cc = puzzle.puzzleInfo.cols[index];
                animGold.setX(Positioner.getScaledX(puzzle.boxWidth * cc + puzzle.puzzleLeft));
                animGold.setY(Positioner.getScaledY(970 - puzzle.boxSize * rr - puzzle.puzzleTop));
                animGold.setVisible(true);
                animGold.setOrigin(Align.center);
                animGold.setScale(2);
                animGold.setFrame(7);
                animGold.start(true, null);
                // The coin flies for 1 s to the gold icon while shrinking from 2 to 0.75; after
                // that second the label takes the new amount and the animation halts on frame 7.
                animGold.addAction(parallel(moveTo(Positioner.getScaledX(970 - Positioner.getScaledYX() * 30), Positioner.getScaledY(955), 1, Interpolation.exp5Out),
                        scaleTo(0.75f, 0.75f, 1)));

                Timer.schedule(new Timer.Task() {//update the label when the coin arrives
                    @Override
                    public void run() {
                        goldLabel.setText(String.valueOf(number));
                        animGold.setFrame(7);
                        animGold.stop();
                    }
                }, 1);
                SoundManager.playGold();
            }
        }, puzzle.puzzleInfo.words[index].length() * 0.05f + 0.2f);
    }

    /**
     * Same coin flight, started 0.25 s after the fifth box word from near the box button.
     */
    private static void haveAGoldFromBox() {
        final int number = PrefManager.addGold(1);
        MainMenu.goldLabel.setText(String.valueOf(number));
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                animGold.setX(Positioner.getScaledX(50));
                animGold.setY(Positioner.getScaledY(970 - eclipsTop - 100));
                animGold.setVisible(true);
                animGold.setOrigin(Align.center);
                animGold.setScale(2);
                animGold.setFrame(7);
                animGold.start(true, null);
                animGold.addAction(parallel(moveTo(Positioner.getScaledX(970 - Positioner.getScaledYX() * 30), Positioner.getScaledY(955), 1, Interpolation.exp5Out),
                        scaleTo(0.75f, 0.75f, 1)));

                Timer.schedule(new Timer.Task() {//update the label when the coin arrives
                    @Override
                    public void run() {
                        goldLabel.setText(String.valueOf(number));
                        animGold.setFrame(7);
                        animGold.stop();
                    }
                }, 1);
                SoundManager.playGold();
            }
        }, 0.25f);
    }

    /**
     * Both clearing loops use the current puzzle's word count, so each must follow the creation of
     * the puzzle it clears.
     */
    public static void clearFounds() {
        for (int i = 0; i < puzzle.puzzleInfo.howmany; i++) {
            PrefManager.setFoundWord(i, 0);
        }
    }

    public static void clearDailyFounds() {
        for (int i = 0; i < puzzle.puzzleInfo.howmany; i++) {
            PrefManager.setDailyFoundWord(i, 0);
        }
    }

    /**
     * The icon is placed at the right end of the centred selection text: half the text width past
     * the 500 centre, minus half the icon's 50-unit width.
     */
    private static void showWifi(boolean visible) {
        wifiAnimImage.setVisible(visible);
        if (visible) {
            float startX = selectionText.realWidth;
            wifiAnimImage.setXY(startX / 2f + 500 - Positioner.getScaledYX() * 25, 460);
            wifiAnimImage.start(true, null);
        } else {
            wifiAnimImage.stop();
        }
    }

    /**
     * "toplayers" carries the opponent's word in field 1 and score in field 3. Unfound board words
     * are shown in style 1, new box words are added in red, repeats are ignored, and the score
     * changes only when positive.
     */
    public static void onMessage(final String msg) {
        if (msg.contains("toplayers")) {
            String[] ss = msg.split(";");
            int index = puzzle.isWordAvailable(ss[1]);
            if (index != -1) {//good word
                if (!puzzle.puzzleInfo.found[index]) {
                    puzzle.showWord(index, 1);
                    onlinePuzzleWordsFoundCounter++;
                }
            } else {
                if (Dict.isIn(ss[1])) {
                    if (boxWords.indexOf(ss[1]) < 0) {
                        boxWords.add(ss[1]);
                        puzzle.showWordToBox(ss[1]);
                        showOppFound(ss[1], false);
                        onlineExtraWordsFoundCounter++;
                    }
                }
            }
            int score = Misc.parseString(ss[3]);
            if (score > 0) {
                oppScore.setText(ss[3]);
                oppCurrentScore.set(score);
            }
        } else if (msg.contains("result")) {
            // "result" answers our own word: resending, wifi and Wait stop, then
            // waitingForResultSelection is judged. Field 1 equal to "1" shows it in style 0 and
            // green, anything else in style 1 and red. Field 3 sets our score, field 5 the
            // opponent's when at least six fields arrive.
            if (reConnectWhileSendingTimer != null) {
                reConnectWhileSendingTimer.cancel();
            }
            sendingToServer = false;
            WebSocketManager.stopPeriodicMessage();
            showWifi(false);
            Wait.hide();
            selectionText.setText("");
            String[] ss = msg.split(";");
            int index = puzzle.isWordAvailable(waitingForResultSelection);
            if (index != -1) {//good word
                if (!puzzle.puzzleInfo.found[index]) {
                    if (ss[1].equals("1")) {
                        puzzle.showWord(index, 0);
                    } else {
                        puzzle.showWord(index, 1);
                    }
                    onlinePuzzleWordsFoundCounter++;
                }
            } else if (Dict.isIn(waitingForResultSelection)) {
                if (boxWords.indexOf(waitingForResultSelection) >= 0) {//was found before
                    shaker.shakeRotateImage(boxImage, 10, 5, 0.07f, null);
                } else {
                    boxWords.add(waitingForResultSelection);
                    puzzle.showWordToBox(waitingForResultSelection);
                    showOppFound(waitingForResultSelection, ss[1].equals("1"));
                    onlineExtraWordsFoundCounter++;
                }
            }
            myScore.setText(ss[3]);
            myCurrentScore.set(Misc.parseString(ss[3]));
            if (ss.length >= 6) {
                int score = Misc.parseString(ss[5]);
                if (score > 0) {
                    oppScore.setText(ss[5]);
                    oppCurrentScore.set(score);
                }
            }
        } else if (msg.contains("youlost") || msg.contains("youwin")) {
            // Retreat outcome: the side that lost has its score label replaced by the retreat
            // text.
            if (msg.contains("youlost")) {
                gameAction(1);//oppwin
                myScore.setText(LanguageManager.getStr("retreat"));
            } else if (msg.contains("youwin")) {
                gameAction(0);//mywin
                oppScore.setText(LanguageManager.getStr("retreat"));
            }
            moveNamesAndAcores();
            gameFinishTime = 0;
        }

        // Once every board word is found in a running match, the end time becomes now, so the next
        // 0.1 s clock tick ends the match.
        if (isWordsFound() && gameFinishTime > 0) {
            gameFinishTime = System.currentTimeMillis();
        }

    }

    /**
     * The alpha is reset to 1 because an earlier fade left it at 0; the word shows 1.5 s and then
     * fades over 0.5 s, and clearing actions restarts that timing for rapid repeats.
     */
    private static void showOppFound(String word, boolean good) {
        oppFoundWord.label.setColor(good ? Color.GREEN : Color.RED);
        oppFoundWord.label.getColor().a = 1;
        oppFoundWord.setText(word);
        oppFoundWord.label.clearActions();
        oppFoundWord.label.addAction(sequence(delay(1.5f), fadeOut(0.5f)));
    }

    private static boolean isWordsFound() {
        if (puzzle.allWordsFound()) {
            return true;
        }
        return false;
    }

    /**
     * A full-screen transparent image hides the list when tapped; the 700 by 400 panel sits at 50,
     * 450 with the 650 by 350 table inside it.
     */
    private static void initWordsInBox(Group group) {
        wordsInBoxGroup = new Group();
        Positioner.Image(wordsInBoxGroup, Generic.emptyTexture, 1000, 1000, 0, 0, Scaling.stretch,
                new Runnable() {
                    @Override
                    public void run() {
                        wordsInBoxGroup.setVisible(false);
                    }
                });
        wordsInBoxGroup.setVisible(false);
        Positioner.Image(wordsInBoxGroup, Main.textureManager.getTexture("win/back"), 700, 400, 50, 450, Scaling.stretch);
        mainTable = Positioner.createTable(650, 350, 75, 475);
        wordsTable = Positioner.createTable(650, 350);

        wordsInBoxGroup.addActor(mainTable);
        group.addActor(wordsInBoxGroup);
    }

    /**
     * Rebuilt on each opening: three words per row in 200 by 40 cells with a 25-unit gap after the
     * first two. One or two words get empty filler cells so the row is three columns wide, and a
     * partial last row is closed; 7 words give rows of 3, 3 and 1. The pane scrolls vertically
     * only.
     */
    private static void updateWordsInBox() {
        wordsTable.clear();
        mainTable.clear();
        wordsTable.top();
        Cell cell;
        for (int i = 0, size = boxWords.size(); i < size; i++) {
            cell = wordsTable.add(Positioner.Label(null, Generic.font_bold, boxWords.get(i),
                    200, 40, 0, 0, 25, Align.center, Color.WHITE, true).label);
            cell.width(Positioner.getScaledX(200)).height(Positioner.getScaledY(40));
            if ((i + 1) % 3 == 0) {
                wordsTable.row();
            } else {
                cell.padRight(Positioner.getScaledX(25));
            }
        }
        if (boxWords.size() == 1) {
            wordsTable.add().width(Positioner.getScaledX(200)).height(Positioner.getScaledY(40));
            wordsTable.add().width(Positioner.getScaledX(200)).height(Positioner.getScaledY(40));
        } else if (boxWords.size() == 2) {
            wordsTable.add().width(Positioner.getScaledX(200)).height(Positioner.getScaledY(40));
        }
        if (boxWords.size() % 3 != 0) wordsTable.row();

        ScrollPane pane = new ScrollPane(wordsTable);
        pane.setScrollingDisabled(true, false);
        mainTable.add(pane);
        mainTable.top();
    }
}
