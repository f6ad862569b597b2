/*
 * Builds and controls the daily puzzle reward screen. It shows five stacked rows for days 1 to 4
 * and 5-plus, paying 100 to 500 gold. Each row has a tick image, and the rows and ticks are kept
 * in parallel arrays so highlightDay can enlarge the current day and tick the earlier ones. init
 * must run once to build the rows and register the back handler. openDailyPuzzle highlights the
 * stored streak and fades the screen in. A tap anywhere or Back goes through close(), which either
 * returns to the main menu when today's puzzle is done or starts the puzzle.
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
import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.BackAction;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.LabelImage;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

public class DailyPuzzle
{
    /**
     * Indexes 0 to 4 line up with tickImages, and highlightDay relies on both arrays having the
     * same length.
     */
    private static Group[] tableGroups = new Group[5];
    private static MyImage[] tickImages = new MyImage[5];

    public static void init(Group dailyPuzzleGroup)
    {
        Positioner.ImageFitScreen(dailyPuzzleGroup, Main.textureManager.getTexture("texture/backblur"), 1000, 1000, 0, 0, Scaling.stretch);

        // Row width comes from a row height of 100 at the button texture's aspect ratio.
        float tw = Positioner.getScaledYX() * 100 * Misc.getTextureRatio(Main.textureManager.getTexture("texture/emptybutton"));
        float th = 100;

        // When the width would exceed 830, the width is capped and the height is derived back from
        // the ratio so the aspect stays the same. For example, if getScaledYX times the ratio is
        // 10, tw would be 1000, so it becomes 830 and th becomes 83.
        if (tw > 830)
        {
            th = 830 / (Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("texture/emptybutton")));
            tw = 830;
        }

        // The panel is 1.2 times the row width, and its x of 500 - 0.6*tw centres it on the
        // 1000-unit-wide layout.
        Positioner.Image(dailyPuzzleGroup, Main.textureManager.getTexture("texture/joinback"), tw * 1.2f, 650, 500 -(tw * 0.6f), 100, Scaling.stretch);

        float mw = tw * 1.1f;
        // Tick height is three quarters of a row's height.
        float mh = th * 0.75f;

        // Tick width is the tick height multiplied by the scaled Y-to-X factor, the same factor
        // used for the gold icon's width further down.
        float  mhw = mh * Positioner.getScaledYX();

        // The outer table is positioned and centred on screen, while subTable is only sized,
        // because it is placed inside the scroll pane below.
        Table dailyPuzzleTable = Positioner.createTable(mw, 650, 500 -(mw/2.0f), 100);
        Table subTable = Positioner.createTable(mw, 650);

        Positioner.Label(dailyPuzzleGroup, Generic.font_bold, LanguageManager.getStr("dailypuzzlebig"), 700, 50, 150, 50, 25, Align.center, Color.WHITE, true);

        tableGroups[0] = new Group();
        // Each row's actors are laid out in the group's own coordinates at y = 1000 - th, and the
        // table then sets the group's cell size.
        Positioner.Image(tableGroups[0], Main.textureManager.getTexture("texture/emptybutton"), mw, th, 0, 1000 - th, Scaling.stretch);
        LabelImage goldImage0 = new LabelImage(tableGroups[0], mw * 0.5f, th, mw * 0.4f, 1000-th, Generic.font_bold, th * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), Positioner.getScaledYX() * th * 0.6f, th * 0.6f, Scaling.stretch, 16, false);
        goldImage0.setText("100");
        goldImage0.setTouchable(Touchable.disabled);
        // The tick sits at 90% of the row width and is centred vertically in the row by offsetting
        // (th - mh) / 2.
        Positioner.Label(tableGroups[0], Generic.font_bold, "1. " +LanguageManager.getStr("day"), mw * 0.3f, th, mw * 0.1f, 1000-th, th * 0.3f, Align.left, Color.WHITE, true);    tickImages[0] =  Positioner.Image(tableGroups[0], Main.textureManager.getTexture("texture/tick"), mhw, mh, mw * 0.9f, 1000 - th+(th-mh)/2.0f, Scaling.stretch);

        // The first row has no top padding, and each later row is padded by 20 scaled units.
        subTable.add(tableGroups[0]).width(Positioner.getScaledX(mw)).height(Positioner.getScaledY(th)).pad(Positioner.getScaledY(0), 0, 0, 0).row();

        tableGroups[1] = new Group();
        Positioner.Image(tableGroups[1], Main.textureManager.getTexture("texture/emptybutton"), mw, th, 0, 1000 - th, Scaling.stretch);
        LabelImage goldImage1 = new LabelImage(tableGroups[1], mw * 0.5f, th, mw * 0.4f, 1000-th, Generic.font_bold, th * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), Positioner.getScaledYX() * th * 0.6f, th * 0.6f, Scaling.stretch, 16, false);
        goldImage1.setText("200");
        goldImage1.setTouchable(Touchable.disabled);
        Positioner.Label(tableGroups[1], Generic.font_bold, "2. " +LanguageManager.getStr("day"), mw * 0.3f,  th, mw * 0.1f, 1000-th, th * 0.3f, Align.left, Color.WHITE, true);
        tickImages[1] = Positioner.Image(tableGroups[1], Main.textureManager.getTexture("texture/tick"), mhw, mh, mw * 0.9f, 1000 - th+(th-mh)/2.0f, Scaling.stretch);
        subTable.add(tableGroups[1]).width(Positioner.getScaledX(mw)).height(Positioner.getScaledY(th)).pad(Positioner.getScaledY(20), 0, 0, 0).row();

        tableGroups[2] = new Group();
        Positioner.Image(tableGroups[2], Main.textureManager.getTexture("texture/emptybutton"), mw, th, 0, 1000 - th, Scaling.stretch);
        LabelImage goldImage2 = new LabelImage(tableGroups[2], mw * 0.5f, th, mw * 0.4f, 1000-th, Generic.font_bold, th * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), Positioner.getScaledYX() * th * 0.6f, th * 0.6f, Scaling.stretch, 16, false);
        goldImage2.setText("300");
        goldImage2.setTouchable(Touchable.disabled);
        Positioner.Label(tableGroups[2], Generic.font_bold, "3. " +LanguageManager.getStr("day"), mw * 0.3f, th, mw * 0.1f, 1000-th, th * 0.3f, Align.left, Color.WHITE, true);
        tickImages[2] = Positioner.Image(tableGroups[2], Main.textureManager.getTexture("texture/tick"), mhw, mh, mw * 0.9f, 1000 - th+(th-mh)/2.0f, Scaling.stretch);
        subTable.add(tableGroups[2]).width(Positioner.getScaledX(mw)).height(Positioner.getScaledY(th)).pad(Positioner.getScaledY(20), 0, 0, 0).row();

        tableGroups[3] = new Group();
        Positioner.Image(tableGroups[3], Main.textureManager.getTexture("texture/emptybutton"), mw, th, 0, 1000 - th, Scaling.stretch);
        LabelImage goldImage3 = new LabelImage(tableGroups[3], mw * 0.5f, th, mw * 0.4f, 1000-th, Generic.font_bold, th * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), Positioner.getScaledYX() * th * 0.6f, th * 0.6f, Scaling.stretch, 16, false);
        goldImage3.setText("400");
        goldImage3.setTouchable(Touchable.disabled);
        Positioner.Label(tableGroups[3], Generic.font_bold, "4. " +LanguageManager.getStr("day"), mw * 0.3f,  th, mw * 0.1f, 1000-th, th * 0.3f, Align.left, Color.WHITE, true);
        tickImages[3] = Positioner.Image(tableGroups[3], Main.textureManager.getTexture("texture/tick"), mhw, mh, mw * 0.9f, 1000 - th+(th-mh)/2.0f, Scaling.stretch);
        subTable.add(tableGroups[3]).width(Positioner.getScaledX(mw)).height(Positioner.getScaledY(th)).pad(Positioner.getScaledY(20), 0, 0, 0).row();

        tableGroups[4] = new Group();
        Positioner.Image(tableGroups[4], Main.textureManager.getTexture("texture/emptybutton"), mw, th, 0, 1000 - th, Scaling.stretch);
        LabelImage goldImage4 = new LabelImage(tableGroups[4], mw * 0.5f, th, mw * 0.4f, 1000-th, Generic.font_bold, th * 0.3f, Color.WHITE, Main.textureManager.getTexture("texture/gold"), Positioner.getScaledYX() * th * 0.6f, th * 0.6f, Scaling.stretch, 16, false);
        goldImage4.setText("500");
        goldImage4.setTouchable(Touchable.disabled);
        // The last row is labelled "5+" because highlightDay ticks all five rows for any streak of
        // 5 or more.
        Positioner.Label(tableGroups[4], Generic.font_bold, "5+ " +LanguageManager.getStr("day"), mw * 0.3f,  th, mw * 0.1f, 1000-th, th * 0.3f, Align.left, Color.WHITE, true);
        tickImages[4] = Positioner.Image(tableGroups[4], Main.textureManager.getTexture("texture/tick"), mhw, mh, mw * 0.9f, 1000 - th+(th-mh)/2.0f, Scaling.stretch);
        subTable.add(tableGroups[4]).width(Positioner.getScaledX(mw)).height(Positioner.getScaledY(th)).pad(Positioner.getScaledY(20), 0, 0, 0).row();

        ScrollPane dailyPuzzlePane = new ScrollPane(subTable);
        // Scrolling is disabled on both axes, so the pane is used only as a container that clips
        // to the table's 650-unit height.
        dailyPuzzlePane.setScrollingDisabled(true, true);

        dailyPuzzleTable.add(dailyPuzzlePane);
        dailyPuzzleGroup.addActor(dailyPuzzleTable);

        // The OK image has no handler of its own, and taps on it reach the full-screen layer added
        // next.
        Positioner.Image(dailyPuzzleGroup, Main.textureManager.getTexture("texture/okaybutton"), 400, 100, 300, 750, Scaling.fit);
        // Added last, this transparent 1000 by 1000 image covers the whole layout, so a tap
        // anywhere on the screen calls close.
        Positioner.Image(dailyPuzzleGroup, Generic.emptyTexture, 1000, 1000, 0, 0, Scaling.stretch, new Runnable()
        {
            @Override
            public void run()
            {
                close();
            }
        });

        for (int i  = 0; i < tableGroups.length; i++)
        {
            // Origins are set to each row's centre so the setScale calls in highlightDay shrink
            // rows around their middle rather than their corner.
            tableGroups[i].setOrigin(Positioner.getScaledX(mw/2.0f), Positioner.getScaledY(th/2.0f));
        }

        // Starts with day index 0 enlarged and no ticks until openDailyPuzzle applies the stored
        // streak.
        highlightDay(0);

        Back.registerAction(new BackAction()
        {
            @Override
            public void action()
            {
                if (Main.dailyPuzzleGroup.isVisible())
                    close();
            }

            @Override
            public int priority()
            {
                if (Main.dailyPuzzleGroup.isVisible())
                   return 3;

                return 0;
            }
        });
    }

    /**
     * The row whose index equals day is drawn at full size and the others at 0.9, and ticks show
     * on every row with index below day. For example, day 2 ticks rows 0 and 1 and enlarges row 2.
     * Day 7 ticks all five rows and leaves every row at 0.9.
     */
    public static void highlightDay(int day)
    {
        for (int i = 0;  i < tableGroups.length; i++)
        {
            tableGroups[i].setScale(day == i ? 1 : 0.9f);
            tickImages[i].setVisible(i < day);
        }
    }

    private static void close()
    {
        // If today's puzzle is already completed, the screen fades out and the main menu buttons
        // come back with argument 2.
        if (PrefManager.getDailyPuzzleCompleted())
        {
            closeDailyPuzzle();
            MainMenu.showMenuButtons(2);
        }
        else
        {
            // Otherwise the daily puzzle starts at once, and this group is hidden after 0.3
            // seconds without a fade or a Wait overlay.
            MainMenu.startDailyPuzzle();
            Timer.schedule(new Timer.Task()
            {
                @Override
                public void run()
                {
                    Main.dailyPuzzleGroup.setVisible(false);
                }
            }, 0.3f);
        }
    }

    public static void openDailyPuzzle()
    {
        // The stored count of consecutive days is used directly as the day index, so a count of 0
        // enlarges the first row and shows no ticks.
        highlightDay(PrefManager.getDailyPuzzleInARow());
        Wait.showEmpty();
        Main.dailyPuzzleGroup.setVisible(true);
        // Alpha is reset to 0 so the fade-in starts from fully transparent every time.
        Main.dailyPuzzleGroup.getColor().a = 0;
        Main.dailyPuzzleGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f), new Action()
        {
            @Override
            public boolean act(float delta)
            {
                Wait.hide();
                return true;
            }
        }));
    }

    public static void closeDailyPuzzle()
    {
        Wait.showEmpty();
        Main.dailyPuzzleGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Visibility is turned off only after the fade ends, so the Back handler still
                // sees the screen as visible during the fade.
                Main.dailyPuzzleGroup.setVisible(false);
                Wait.hide();
                return true;
            }
        }));
    }
}
