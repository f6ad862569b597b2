/*
 * Builds and drives the overlay shown after a match, which offers a replay button and a main-menu
 * button over a blurred backdrop. init must run once before openAfterGameSelection, because it
 * creates the actors inside the group and registers the back-key handler. Opening and closing both
 * fade the shared Main.afterGameSelectionGroup over 0.3 seconds. Wait.showEmpty is called before
 * each fade, and Wait.hide is called once the fade ends. Replay either sends the player to the
 * market or hands off to JoinMenu, while closing disconnects the socket and refreshes the main
 * menu's gold and rank.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.BackAction;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;
import com.melriria.games.puzzle.wordwars.my.WebSocketManager;

public class AfterGameSelection
{
    public static void init(Group afterGameSelectionGroup)
    {
        Positioner.ImageFitScreen(afterGameSelectionGroup, Main.textureManager.getTexture("texture/backblur"), 1000, 1000, 0, 0, Scaling.stretch);

        // Button height keeps the button texture's aspect at a width of 700 units. For example, if
        // getScaledYX times the texture ratio is 3.5, buttonHeight is 200, buttonY is 300 and
        // space is 580.
        float buttonHeight = 700 / (Positioner.getScaledYX() * Misc.getTextureRatio(Main.textureManager.getTexture("texture/emptybutton")));
        float buttonY = 500 -(buttonHeight);
        float space = buttonHeight * 2 + 180;

        // The backing panel starts 90 units below the replay button and is two button heights plus
        // 180 tall, so it spans both buttons.
        Positioner.Image(afterGameSelectionGroup, Main.textureManager.getTexture("texture/joinback"), 800, space, 100, buttonY -90, Scaling.stretch);
        Positioner.Image(afterGameSelectionGroup, Main.textureManager.getTexture("texture/replay"), 700, buttonHeight, 150, buttonY -25, Scaling.stretch, new Runnable()
        {
            @Override
            public void run()
            {
                // Replaying needs at least Game.getGoldAward() gold, and with less the market
                // opens instead and nothing else changes.
                if (PrefManager.getGold() < Game.getGoldAward())
                {
                    Market.openMarket();
                    return;
                }

                // The main-menu blur is shown while this overlay fades, so the join menu opens
                // over a blurred backdrop rather than a bare screen.
                MainMenu.mainMenuBlurImage.setVisible(true);
                Main.afterGameSelectionGroup.addAction(Actions.fadeOut(0.3f));

                JoinMenu.openJoin();
                JoinMenu.reJoin();

                // 0.3 seconds matches the fadeOut above, so the group and blur are hidden once the
                // fade has finished.
                Timer.schedule(new Timer.Task()
                {
                    @Override
                    public void run()
                    {
                        MainMenu.mainMenuBlurImage.setVisible(false);
                        Main.afterGameSelectionGroup.setVisible(false);
                    }
                }, 0.3f);

            }
        });

        // Unlike the replay button, this button sits at a fixed y of 525 whatever the computed
        // button height.
        Positioner.Image(afterGameSelectionGroup, Main.textureManager.getTexture("texture/mainmenu"), 700, buttonHeight, 150, 525, Scaling.stretch, new Runnable()
        {
            @Override
            public void run()
            {
                closeAfterGameSelection();
            }
        });



        Back.registerAction(new BackAction()
        {
            @Override
            public void action()
            {
                if (Main.afterGameSelectionGroup.isVisible())
                    closeAfterGameSelection();
            }

            @Override
            public int priority()
            {
                // Priority 3 while the overlay is visible and 0 otherwise, presumably so Back
                // picks this handler over lower-priority ones only while the overlay is shown.
                if (Main.afterGameSelectionGroup.isVisible())
                    return 3;

                return 0;
            }
        });
    }

    public static void openAfterGameSelection()
    {
        Wait.showEmpty();
        Main.afterGameSelectionGroup.setVisible(true);
        // Alpha is forced to 0 so the fade-in always starts from fully transparent, even if a
        // previous fade left it partly visible.
        Main.afterGameSelectionGroup.getColor().a = 0;
        Main.afterGameSelectionGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f), new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Returning true ends this one-shot action, so Wait.hide runs once, after the
                // fade-in completes.
                Wait.hide();
                return true;
            }
        }));
    }

    public static void closeAfterGameSelection()
    {
        // The socket is dropped before the fade starts, so leaving through the main-menu button or
        // Back ends the online session at once.
        WebSocketManager.disconnect();

        // Gold and rank on the main menu are refreshed now because the finished match may have
        // changed them.
        MainMenu.goldLabel.setText(String.valueOf(PrefManager.getGold()));
        MainMenu.updateRankImage();

        Wait.showEmpty();
        Main.afterGameSelectionGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action()
        {
            @Override
            public boolean act(float delta)
            {
                Main.afterGameSelectionGroup.setVisible(false);
                Wait.hide();
                return true;
            }
        }));
    }
}
