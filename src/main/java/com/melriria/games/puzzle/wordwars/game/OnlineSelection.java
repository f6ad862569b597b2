/*
 * Builds and toggles an overlay that offers random online play or play with a friend. init lays
 * out the images in the group it is given and registers a back-button handler. openOnlineSelection
 * and closeOnlineSelection act on Main.onlineSelectionGroup: opening connects the web socket and
 * fades the group in, and closing disconnects it and fades the group out. A wait indicator covers
 * each 0.3-second fade and is hidden by the action that follows it.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.BackAction;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.Wait;
import com.melriria.games.puzzle.wordwars.my.WebSocketManager;

public class OnlineSelection {
    public static void init(Group menuGroup){
        // The full-screen backdrop closes the overlay when touched.
        Positioner.ImageFitScreen(menuGroup, Main.textureManager.getTexture("texture/backblur"), 1000, 1000, 0, 0, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                closeOnlineSelection();
            }
        });
        float tratio =Misc.getTextureRatio(Main.textureManager.getTexture("texture/emptybutton"));
        float tw =  700;
        // Both buttons share this height, computed as yd = 700 / (scaledYX * ratio). For example,
        // a texture ratio of 4 and a scaled YX of 1 give 175.
        float yd = tw / (Positioner.getScaledYX() * tratio );
        Texture joinbackText =Main.textureManager.getTexture("texture/joinback");
        // The panel is 180 taller than two buttons and starts yd+90 below 500. That puts the
        // random button at 500-yd-25 and the friend button at 525, both inside it.
        Positioner.Image(menuGroup,joinbackText,800,180+yd*2,100,500-yd-90,Scaling.stretch);
        Positioner.Image(menuGroup,Main.textureManager.getTexture("texture/playrandom"),tw,yd,150,500-yd-25,Scaling.stretch,new Runnable() {
            @Override
            public void run() {
                // The overlay stays visible for 0.3 seconds after JoinMenu opens. It is then
                // hidden without a fade and without disconnecting the web socket.
                JoinMenu.playRandom();
                JoinMenu.openJoin();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        Main.onlineSelectionGroup.setVisible(false);
                    }
                },.3f);
            }
        });
        Positioner.Image(menuGroup,Main.textureManager.getTexture("texture/playfriend"),tw,yd,150,525,Scaling.stretch,new Runnable() {
            @Override
            public void run() {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        Main.onlineSelectionGroup.setVisible(false);
                    }
                },.3f);
                Friends.openFriends();
            }
        });
        // The back arrow is only drawn. Touch is disabled on it, so a tap falls through to the
        // backdrop, which closes the overlay.
        Positioner.Image(menuGroup,Main.textureManager.getTexture("texture/back"),Positioner.getScaledYX()*70,70,0,0,Scaling.stretch).image.setTouchable(Touchable.disabled);
        Back.registerAction(new BackAction() {
            @Override
            public void action() {
                if(Main.onlineSelectionGroup.isVisible())
                    closeOnlineSelection();
            }
            @Override
            public int priority() {
                // The handler claims priority 3 only while the overlay is visible.
                if(Main.onlineSelectionGroup.isVisible())
                    return 3;
                return 0;
            }
        });
    }

    public static void openOnlineSelection(){
        // Random play is preselected, and the socket connection starts as soon as the overlay
        // opens, with JoinMenu marked as connecting.
        JoinMenu.playRandom=true;
        WebSocketManager.connect();
        JoinMenu.setConnectionState(JoinMenu.STATE_CONNECTING);
        Wait.showEmpty();
        Main.onlineSelectionGroup.setVisible(true);
        // Alpha is set to 0 so the fade-in starts from fully transparent.
        Main.onlineSelectionGroup.getColor().a =0;
        Main.onlineSelectionGroup.addAction(Actions.sequence(Actions.fadeIn(.3f),new Action(){
            @Override
            public boolean act(float delta) {
                Wait.hide();
                // Returning true ends the action after one call, so Wait.hide runs once, right
                // after the fade.
                return true;
            }
        }));

    }
    public static void closeOnlineSelection(){
        // The disconnect happens at once, before the fade-out, while the group is hidden only when
        // the fade ends.
        WebSocketManager.disconnect();
        Wait.showEmpty();
        Main.onlineSelectionGroup.addAction(Actions.sequence(Actions.fadeOut(.3f),new Action(){
            @Override
            public boolean act(float delta) {
                Main.onlineSelectionGroup.setVisible(false);
                Wait.hide();
                return true;
            }
        }));
    }
}
