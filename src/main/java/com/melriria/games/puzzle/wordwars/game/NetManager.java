/*
 * Static helpers that send key-value requests to the game's web endpoint through NetCaller, then
 * store the replies in PrefManager or pass them to the menus. Each request puts a code encoded
 * with Misc.EncodeID in p1 and its arguments in p2 onward. Most replies are semicolon-separated
 * fields with "OK" first; the daily puzzle reply is split on '/' instead. Until createUser stores
 * an id, initUser does nothing and the other requests send id 0. initUser can chain into
 * getDayPuzzle, and several results reach the app thread through Gdx.app.postRunnable or a Timer.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.NetCaller;
import com.melriria.games.puzzle.wordwars.my.NetInfo;
import com.melriria.games.puzzle.wordwars.my.PrefManager;

import java.util.HashMap;
import java.util.Map;

public class NetManager {
    /**
     * Guards against overlapping createUser requests: it is set before the request goes out and
     * cleared in onSuccess or onFail.
     */
    private static boolean creatingUser;
    public NetManager() {
    }

    public static void createUser(final Runnable onSuccessCallback){ // registers a new user id when none is stored yet
        if(creatingUser)
            return;
        creatingUser=true;
        // With a stored non-zero id, no request is sent.
        if(PrefManager.getUserID()==0) {
            Map map = new HashMap();
            map.put("p1", Misc.EncodeID(1100));
            map.put("p2", Misc.EncodeID(2000));
            map.put("p3", Misc.EncodeID(3000));
            map.put("p4", PrefManager.getUserNameIfEmptyGuest());
            NetCaller.call(new NetInfo(Generic.webSite, map, 30) {
                @Override
                public void onSuccess(Net.HttpResponse httpResponse) {
                    creatingUser=false;
                    String response = httpResponse.getResultAsString();
                    // The expected reply is "OK;id;confirm". For example, "OK;42;abc" stores id 42
                    // and confirm string "abc". A shorter reply, a status other than OK, or an id
                    // of 0 or less leaves the preferences unchanged.
                    String rString[] = response.split(";");
                    if (rString.length >= 3)
                        if (rString[0].equals("OK")) { // OK
                            int id = Misc.parseString(rString[1]);
                            if (id > 0) {
                                PrefManager.setUserID(id);
                                PrefManager.setConfirmString(rString[2]);
                            }
                        }
                    // The callback is posted even when the reply was rejected, so it has to check
                    // PrefManager.getUserID to learn whether registration worked. It is not run on
                    // failure or timeout.
                    if(onSuccessCallback!=null)
                        Gdx.app.postRunnable(onSuccessCallback);
                }

                @Override
                public void onFail() {
                    // Clearing the flag lets a later createUser call try again.
                    creatingUser=false;
                }

                @Override
                public void onTimeout() {
                    // A timeout takes the failure path, so the guard flag is cleared in that case
                    // too.
                    onFail();
                }
            });
        }
    }

    /**
     * Sends the stored id, confirm string and name. The reply is ignored, so success and failure
     * both leave local state unchanged.
     */
    public static void setUserName(){
        if(PrefManager.getUsername().length()<3)
            return;  // name not ok
        Map map = new HashMap();
        map.put("p1", Misc.EncodeID(1200));
        map.put("p2", Misc.EncodeID(PrefManager.getUserID()));
        // The confirm string saved by createUser is sent alongside the id here, as it is in
        // initUser, getTopList and getDayPuzzle.
        map.put("p3", PrefManager.getConfirmString());
        map.put("p4", PrefManager.getUsername());
        NetCaller.call(new NetInfo(Generic.webSite, map, 30) {
            @Override
            public void onTimeout() {
                onFail();
            }

            @Override
            public void onSuccess(Net.HttpResponse http) {
            }

            @Override
            public void onFail() {
            }
        });
    }
    public static String nameFromServer;  // set by getUserName before onResponse runs
    /**
     * Looks up the name for any user id. onResponse is posted to the app thread after success,
     * failure or timeout, so it must read nameFromServer and treat null as "no name".
     */
    public static void getUserName(int userID,final Runnable onResponse){
        Map map = new HashMap();
        map.put("p1", Misc.EncodeID(3000));
        map.put("p2", Misc.EncodeID(userID));
        // Cleared before the request so that a name from an earlier lookup is not read as this
        // one's result.
        nameFromServer=null;
        NetCaller.call(new NetInfo(Generic.webSite, map, 30) {
            @Override
            public void onTimeout() {
                onFail();
            }

            @Override
            public void onSuccess(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                String rString[] = response.split(";");
                // Only a reply such as "OK;Guest" sets the name, in this case to "Guest". Anything
                // else leaves it null.
                if (rString.length >= 2)
                    if (rString[0].equals("OK")) { // OK
                        nameFromServer = rString[1];
                    }
                if(onResponse!=null)
                    Gdx.app.postRunnable(onResponse);
            }

            @Override
            public void onFail() {
                if(onResponse!=null)
                    Gdx.app.postRunnable(onResponse);
            }
        });
    }

    /**
     * Sends the local profile and applies the server's reply. The reply can trigger an update
     * prompt, a ban flag or a daily puzzle fetch, and can carry gold, rank or puzzle values.
     * Nothing is sent before a user id exists.
     */
    public static void initUser(){
        // The values are read once into finals, and these are what the request sends.
        final int userID = PrefManager.getUserID();
        if(userID==0)
            return;
        final String userName = PrefManager.getUserNameIfEmptyGuest();
        final int gold =  PrefManager.getGold();
        final int rank = PrefManager.getRank();
        final String confirm = PrefManager.getConfirmString();
        final int currentGame = PrefManager.getCurrentPuzzle();
        final int playCount = PrefManager.getPlayCount();
        Map map = new HashMap();
        map.put("p1", Misc.EncodeID(1500));
        map.put("p2", userName);
        map.put("p3", Misc.EncodeID(userID));
        map.put("p4", Misc.EncodeID(gold));
        map.put("p5", Misc.EncodeID(rank));
        map.put("p6", confirm);
        map.put("p7", Misc.EncodeID(currentGame));
        map.put("p8", Misc.EncodeID(playCount));
        map.put("p9", PrefManager.getUserSelectedLanguage());
        // This request passes 15 to NetInfo, where the other requests here pass 30.
        NetCaller.call(new NetInfo(Generic.webSite, map, 15) {
            @Override
            public void onTimeout() {
                onFail();
            }

            @Override
            public void onSuccess(Net.HttpResponse httpResponse) { //OK;VERSION;BANNED;DAY[;GOLD;RANK;PUZZLE]
                String response = httpResponse.getResultAsString();
                String rString[] = response.split(";");
                // The first four fields are required. The last three are optional, so a four-field
                // reply only updates the version, ban and day handling.
                if (rString.length>=4){
                    if (rString[0].equals("OK")){
                        final int version =Misc.parseString( rString[1]);
                        // A version above 5 schedules a yes/no dialog 1.5 seconds later. Either
                        // answer stores that version through PrefManager.setVersion.
                        if(version>5){
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    MessageDialog.showBigYesNoDialog(LanguageManager.getStr("update"), new Runnable() {
                                        @Override
                                        public void run() {
                                            PrefManager.setVersion(version);
                                            // The store link is chosen by platform type, and every
                                            // platform other than iOS gets the Android link.
                                            if (Gdx.app.getType() == Application.ApplicationType.Android)
                                                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.melriria.games.puzzle.wordwars");
                                            else if (Gdx.app.getType() == Application.ApplicationType.iOS)
                                                Gdx.net.openURI("https://itunes.apple.com/us/app/word-wars-online/id1153413940");
                                            else // just in case
                                                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.melriria.games.puzzle.wordwars");
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            PrefManager.setVersion(version);
                                        }
                                    });
                                }
                            }, 1.5f);
                        }
                        // Any positive ban field sets the banned preference to 1. Nothing in this
                        // class clears it.
                        if(Misc.parseString(rString[2]) >0) // ban user
                            PrefManager.SetPrefInt("banned",1);
                        int todayDay =Misc.parseString( rString[3]);
                        // The daily puzzle is requested only when the server's day differs from
                        // the last stored day and the player's current puzzle index is 9 or more.
                        if(PrefManager.getLastDailyPuzzleDay()!=todayDay && PrefManager.getCurrentPuzzle()>=9){
                            // get today's daily puzzle
                            getDayPuzzle(todayDay);
                        }
                        // For example, "OK;5;0;123;50;7;10" shows no dialog (5 is not above 5) and
                        // sets no ban. It passes 50 to addGold, sets rank 7, and sets the current
                        // puzzle to 9.
                        if(rString.length>=7){
                            int prefGold = Misc.parseString(rString[4]);
                            int prefRank = Misc.parseString(rString[5]);
                            int puzzle = Misc.parseString(rString[6]);
                            // Zero or negative gold, rank or puzzle values are skipped. Gold goes
                            // through PrefManager.addGold, while rank and puzzle are set directly.
                            if(prefGold>0){
                                PrefManager.addGold(prefGold);
                            }
                            if(prefRank>0)
                                PrefManager.setRank(prefRank);
                            if(puzzle>0)
                                PrefManager.setCurrentPuzzle(puzzle-1); // server counts puzzles from 1, app from 0
                        }
                    }
                }

            }
            @Override
            public void onFail() {
            }
        });
    }
    /**
     * Sends the name, id, rank, confirm string and language. On an "OK" reply, the second field is
     * passed whole to TopList.updateScoreTopList; on failure the list is left as it was.
     */
    public static void getTopList(){
        Map map = new HashMap();
        map.put("p1", Misc.EncodeID(1400));
        map.put("p2", PrefManager.getUserNameIfEmptyGuest());
        map.put("p3", Misc.EncodeID(PrefManager.getUserID()));
        map.put("p4", Misc.EncodeID(PrefManager.getRank()));
        map.put("p5", PrefManager.getConfirmString());
        map.put("p6", PrefManager.getUserSelectedLanguage());
        NetCaller.call(new NetInfo(Generic.webSite, map, 30) { // 1400 means get top list.
            @Override
            public void onTimeout() {
                onFail();
            }

            @Override
            public void onSuccess(Net.HttpResponse httpResponse) {
                    String response = httpResponse.getResultAsString();
                    final String rString[] = response.split(";");
                    if (rString.length>=2)
                        if (rString[0].equals("OK")){
                            TopList.updateScoreTopList(rString[1]);
                        }
            }
            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Requests the puzzle for the given day and hands it, with that day, to MainMenu.todayIs on
     * the app thread.
     */
    public static void getDayPuzzle(final int day){
        Map map = new HashMap();
        map.put("p1", Misc.EncodeID(1600));
        map.put("p2", Misc.EncodeID(PrefManager.getUserID()));
        map.put("p3", Misc.EncodeID(day));
        map.put("p4", PrefManager.getConfirmString());
        map.put("p5", PrefManager.getUserSelectedLanguage());
        NetCaller.call(new NetInfo(Generic.webSite, map, 30) { // 1600 means get day puzzle.
            @Override
            public void onTimeout() {
                onFail();
            }

            @Override
            public void onSuccess(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                // This reply is split on '/' rather than ';', so the puzzle field can contain ';'
                // characters. Anything after a second '/' is dropped. For example, "OK/xyz" calls
                // todayIs(day, "xyz").
                final String results[] = response.split("/");
                if (results.length>=2)
                    if (results[0].equals("OK")){
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                MainMenu.todayIs(day,results[1]);
                            }
                        });
                    }
            }
            @Override
            public void onFail() {
            }
        });
    }
}
