/*
 * Builds and runs the friends screen: a static list of saved friends (name plus numeric id) kept
 * in preferences, a scrolling table with each friend's win/play count and a remove icon, and a
 * code entry field driven by an on-screen keyboard. init must run once before openFriends or
 * closeFriends, because it creates the labels, tables and keyboard that every other method uses. A
 * typed code is decoded to an id and checked against the player's own id and the list. NetManager
 * then fetches the name, and the friend is added, saved and redrawn. Tapping a friend passes its
 * name and id to JoinMenu and hides this screen.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.Main;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.BackAction;
import com.melriria.games.puzzle.wordwars.my.CodeManager;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.MyImage;
import com.melriria.games.puzzle.wordwars.my.MyKeyboard;
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;
import com.melriria.games.puzzle.wordwars.my.WebSocketManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Friends {

    /**
     * Name and id pair for one saved friend; list order and the preference keys used on load
     * depend on the name.
     */
    public static class FriendData {
        public String name;
        public int id;
    }

    /**
     * In-memory list shared by all methods; loadFriends refills it on each open, and
     * updateFriendsTable sorts it by name, so table rows and list indices line up.
     */
    private static ArrayList<FriendData> friends = new ArrayList<FriendData>();

    private static MyLabel yourCodeLabel;
    private static MyLabel nicknameLabel;

    /**
     * Created in init and null before it, so closeKeyboard and the entry handlers depend on init
     * having run.
     */
    public static MyKeyboard keyboard;

    /**
     * friendsTable holds the rows and is wrapped in a new ScrollPane on each rebuild; mainTable is
     * the fixed container attached to the parent that holds that pane.
     */
    private static Table friendsTable;
    private static Table mainTable;

    private static void closeKeyboard(){
        keyboard.showKeyboard(false);
    }

    public static void init(Group parent){
        // Tapping the full 1000x1000 backdrop closes the keyboard, so a tap anywhere outside the
        // entry field dismisses it.
        Positioner.ImageFitScreen(parent, Main.textureManager.getTexture("texture/backblur"), 1000f, 1000f, 0f, 0f, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                closeKeyboard();
            }
        });

        Positioner.Image(parent, Main.textureManager.getTexture("texture/back"), 70f*Positioner.getScaledYX(), 70f, 0f, 0f, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                closeFriends();
            }
        });

        // Placed at x = 1000 minus its scaled width to sit on the right edge; the info button at
        // 970 - 140*scale then ends 30 units left of it, since (1000-70s)-(970-70s) = 30.
        Positioner.Image(parent, Main.textureManager.getTexture("texture/sharebutton"), 70f*Positioner.getScaledYX(), 70f, 1000f-70f*Positioner.getScaledYX(), 0f, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                Main.platformController.shareApp(PrefManager.getUsername(), CodeManager.getCode(PrefManager.getUserID()));
            }
        });

        Positioner.Image(parent, Main.textureManager.getTexture("texture/infobutton"), 70f*Positioner.getScaledYX(), 70f, 970f-140f*Positioner.getScaledYX(), 0f, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                Gdx.net.openURI("https://www.youtube.com/watch?v=EHCB4BguAwE");
            }
        });


        Positioner.Image(parent, Main.textureManager.getTexture("texture/joinback"), 900f, 550f, 50f,300f, Scaling.stretch);

        Positioner.Label(parent, Generic.font_bold, LanguageManager.getInstance().getString("friendlist"), 600f, 50f, 200f, 260f, 30f, Align.center, Color.WHITE);


        // Not added to the parent here; updateFriendsTable puts it inside a ScrollPane within
        // mainTable.
        friendsTable = Positioner.createTable(800f, 500f);


        mainTable = Positioner.createTable(800f, 500f, 100f, 330f);
        parent.addActor(mainTable);

        // Filled by updateCodeText, which openFriends runs again so the label matches the stored
        // id at open time.
        yourCodeLabel = Positioner.Label(parent, Generic.font_bold, "", 600f, 50f, 200f, 70f, 20f, Align.center, Color.WHITE);
        updateCodeText();


        // friend nickname


        Positioner.Label(parent, Generic.font_bold, LanguageManager.getInstance().getString("friendname"), 400f, 50f, 100f+200f, 120f, 20f, Align.center, Color.WHITE);


        // The dashed line is the tap target for the entry field; the nickname label drawn over it
        // has touch disabled so taps reach this image.
        Positioner.Image(parent, Main.textureManager.getTexture("texture/dashline"), 800f, 50f, 100f, 170f, Scaling.stretch, new Runnable() {
            @Override
            public void run() {
                keyboard.showKeyboard(true);
            }
        });
        Positioner.Image(parent, Main.textureManager.getTexture("texture/plus"), 100f, 50f, 900f, 170f, Scaling.fit, new Runnable() {
            @Override
            public void run() {
                checkAndAddFriend();
            }
        });
        nicknameLabel = Positioner.Label(parent, "", 750f, 50f, 125f, 170f, 25f, Align.center, Color.WHITE);
        nicknameLabel.label.setTouchable(Touchable.disabled);

        keyboard = new MyKeyboard();
        // Every keyboard change mirrors the text into the label in upper case; the 20-character
        // limit also caps what checkAndAddFriend receives.
        keyboard.init(parent, new Runnable() {
            @Override
            public void run() {
                nicknameLabel.setText(keyboard.getText().toUpperCase());
            }
        });
        keyboard.setMaxLength(20);

        // Hiding the keyboard also tries to add, so dismissing it with a full code submits it;
        // checkAndAddFriend ignores anything shorter than 5 characters.
        keyboard.setOnKeyboardHide(new Runnable() {
            @Override
            public void run() {
                checkAndAddFriend();
            }
        });

        // Priority is 4 only while the friends group is visible and 0 otherwise, and action checks
        // visibility again before closing.
        Back.registerAction(new BackAction() {
            @Override
            public void action() {
                if (Main.friendsGroup.isVisible())
                    closeFriends();
            }

            @Override
            public int priority() {
                if (Main.friendsGroup.isVisible()) {
                    return 4;
                }
                return 0;
            }
        });
    }
    /**
     * Ids of 0 or below count as not yet assigned and show five question marks instead of an
     * encoded code.
     */
    private static void updateCodeText(){
        int code = PrefManager.getUserID();
        if (code>0)
            yourCodeLabel.setText(LanguageManager.getInstance().getString("yourcode")+CodeManager.getCode(code));
            else
            yourCodeLabel.setText(LanguageManager.getInstance().getString("yourcode")+"?????");
    }
    /**
     * Linear scan by id, used to reject duplicates before any server lookup.
     */
    private static boolean isThereInFriends(int id){
        // check id is in the list
        for(int i=0;i<friends.size();i++){
            if (friends.get(i).id==id)
                return true;
        }
        return false;
    }

    /**
     * Upper-cases the input and strips spaces, so "ab c12" becomes "ABC12", and acts only when at
     * least 5 characters remain. From there the keyboard is closed and cleared before any check,
     * so a rejected code has to be typed again.
     */
    private static void checkAndAddFriend(){

        String code = keyboard.getText().toUpperCase().replace(" ", "");

        if (code.length()>=5){

            // CodeManager.getNumber turns the code back into an id; a result of 0 or below takes
            // the else branch.
            final int id = CodeManager.getNumber(code);

            keyboard.showKeyboard(false);
            keyboard.clearText();
            nicknameLabel.setText("");

            if (id>0){
                // The player's own id and ids already listed are rejected with a message before
                // any network request.
                if (id==PrefManager.getUserID()){
                    MessageDialog.showMessage(LanguageManager.getStr("itisyourcode"));
                    return;
                }

                if (isThereInFriends(id)) {
                    MessageDialog.showMessage(LanguageManager.getStr("friendinthelist"));
                    return;
                }

                // ask the server for the friend's name, then add

                Wait.show();
                // The Wait overlay stays up until this callback runs, which reads the shared
                // static NetManager.nameFromServer; when it is null nothing is added.
                NetManager.getUserName(id, new Runnable() {
                    @Override
                    public void run() {
                        Wait.hide();

                        if (NetManager.nameFromServer!=null)
                            addFriend(NetManager.nameFromServer, id);
                    }
                });


            } else {
                Wait.show(3f);

            }

        }

    }



    /**
     * Reloads from preferences and rebuilds the table, then fades the group in from alpha 0 over
     * 0.3s; Wait.showEmpty covers the fade and the final action in the sequence hides it.
     */
    public static void openFriends(){
        updateCodeText();

        AdManager.showBanner(false);
        Wait.showEmpty();
        keyboard.clearText();
        nicknameLabel.setText("");

        loadFriends();
        updateFriendsTable();


        Main.friendsGroup.setVisible(true);
        Main.friendsGroup.getColor().a = 0f;
        Main.friendsGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f), new Action() {
            @Override
            public boolean act(float delta) {
                Wait.hide();

                // friendstathelp goes from 0 to 1 when a friend row is first tapped and from 1 to
                // 2 here, so this help appears once, on the first open after that tap.
                if (PrefManager.GetPrefInt("friendstathelp", 0)==1) {
                    PrefManager.SetPrefInt("friendstathelp", 2);
                    MessageDialog.buttonShowDelay(1.5f);
                    MessageDialog.showMessage(LanguageManager.getStr("friendresulthelp"));

                }

                return true;
            }
        }));

    }

    /**
     * Mirrors openFriends: restores the banner, disconnects the web socket, fades out over 0.3s
     * and only then hides the group and the keyboard.
     */
    public static void closeFriends(){
        AdManager.showBanner(true);

        WebSocketManager.disconnect();

        Wait.showEmpty();
        Main.friendsGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
            @Override
            public boolean act(float delta) {

                Wait.hide();

                Main.friendsGroup.setVisible(false);
                closeKeyboard();
                return true;
            }
        }));

    }

    /**
     * Writes the count, then friend_i and friendID_i per index. Keys past a smaller new count stay
     * in preferences, but loadFriends reads only up to friendCount, so they are ignored.
     */
    private static void saveFriends(){
        int count = friends.size();
        PrefManager.SetPrefInt("friendCount", count);

        for(int i=0;i<count;i++){
            FriendData d = friends.get(i);
            PrefManager.SetPrefString("friend_"+i , d.name);
            PrefManager.SetPrefInt("friendID_"+i , d.id);
        }

    }

    /**
     * Missing entries default to "" and 0. The id is read first from "friend" plus the name and,
     * when that gives 0, from friendID_i; "Bob" at index 2 checks "friendBob", then "friendID_2".
     */
    private static void loadFriends(){
        int count = PrefManager.GetPrefInt("friendCount", 0);
        friends.clear();
        for(int i=0;i<count;i++) {
            FriendData d = new FriendData();
            d.name = PrefManager.GetPrefString("friend_" + i, "");
            // ID stored under the name key, otherwise under the index key
            int id = PrefManager.GetPrefInt("friend"+d.name, 0);
            if (id == 0)
                id = PrefManager.GetPrefInt("friendID_" + i, 0);
            d.id = id;
            friends.add(d);
        }
    }

    /**
     * Returns unchanged when the name is already listed, whatever the id; otherwise appends, saves
     * and redraws, which also re-sorts.
     */
    private static void addFriend(String name, int id){
        // check in the names
        for(int i=0;i<friends.size();i++){
            if (friends.get(i).name.equals(name))
                return; // already in the list
        }
        FriendData d = new FriendData();
        d.name = name;
        d.id = id;
        friends.add(d);
        saveFriends();
        updateFriendsTable();
    }

    /**
     * The index is a position in the sorted list, matching the row order; saving rewrites every
     * entry, so later friends shift down one index.
     */
    private static void removeFriend(int index){
        friends.remove(index);
        saveFriends();
        updateFriendsTable();
    }

    private static void updateFriendsTable(){
        // Sorting in place is what lets row i equal list index i for removeFriend; compareTo is
        // case-sensitive, so "Zed" sorts before "amy".
        Collections.sort(friends, new Comparator<FriendData>() {
            @Override
            public int compare(FriendData friendData, FriendData t1) {
                return friendData.name.compareTo(t1.name);
            }
        });
        // Both tables are cleared so a fresh ScrollPane replaces the old one on every rebuild.
        friendsTable.clear();
        mainTable.clear();
        int count = friends.size();

        float iconSize = 40f*Positioner.getScaledYX();

        for(int i=0;i<count;i++){
            final FriendData f = friends.get(i);
            // Name width is 700 minus the icon size, so name, the 100-wide score and the icon
            // always add up to the 800-wide table.
            MyLabel l = Positioner.Label(null, Generic.font_bold, f.name, 700f-iconSize, 60f, 0f, 0f, 30f, Align.left, Color.WHITE);

            l.label.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // The first tap on any friend moves friendstathelp from 0 to 1, arming the
                    // one-time help shown in openFriends.
                    if (PrefManager.GetPrefInt("friendstathelp", 0)==0) {
                        PrefManager.SetPrefInt("friendstathelp", 1);
                    }

                    AdManager.showBanner(true);

                    System.out.println("Friend "+f.name+"-"+f.id);

                    // Only on the first tap ever does JoinMenu.help run first. Both branches then
                    // hand the friend to JoinMenu, open it, and hide this group after 0.3s, the
                    // same length as the fades.
                    if (PrefManager.GetPrefInt("onlinehelp", 0)==0) {
                        PrefManager.SetPrefInt("onlinehelp", 1);

                        JoinMenu.help(new Runnable() {
                            @Override
                            public void run() {
                                JoinMenu.playFriend(f.name, f.id);
                                JoinMenu.openJoin();
                                Timer.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        Main.friendsGroup.setVisible(false);
                                        closeKeyboard();
                                    }
                                }, 0.3f);
                            }
                        });
                    } else {

                        JoinMenu.playFriend(f.name, f.id);
                        JoinMenu.openJoin();
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                Main.friendsGroup.setVisible(false);
                                closeKeyboard();
                            }
                        }, 0.3f);
                    }
                }
            });


            // Wins and games played are looked up by friend name, so 3 wins in 5 games reads
            // "3/5".
            MyLabel w = Positioner.Label(null, Generic.font_bold, String.valueOf(PrefManager.getWinFriend(f.name)+"/"+String.valueOf(PrefManager.getPlayWithFriend(f.name))), 100f, 60f, 0f, 0f, 20f, Align.left, Color.WHITE);

            MyImage minus = Positioner.Image(null, Main.textureManager.getTexture("texture/minus"), iconSize, 40f, 0f, 0f, Scaling.stretch);
            // Copies the loop index into a final local so each row's remove listener keeps its own
            // position.
            final int which = i;
            minus.image.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    removeFriend(which);
                }
            });

            friendsTable.add(l.label).width(Positioner.getScaledX(700f-iconSize)).height(Positioner.getScaledY(60f));
            friendsTable.add(w.label).width(Positioner.getScaledX(100f)).height(Positioner.getScaledY(60f));
            friendsTable.add(minus.image).width(Positioner.getScaledX(iconSize)).height(Positioner.getScaledY(40f));
            friendsTable.row();
        }

        // make it top
        friendsTable.top();

        // make scroll

        ScrollPane pane = new ScrollPane(friendsTable);
        // Horizontal scrolling is disabled and vertical scrolling left on, so a long list scrolls
        // only up and down.
        pane.setScrollingDisabled(true, false);

        mainTable.add(pane);
        mainTable.top();
    }
}
