/*
 * Runs the online lobby, where the player picks a gold stake and waits for an opponent over a
 * WebSocket. init builds the widgets, registers the back handler and opens the socket. Server
 * replies come through onMessage, which moves connectionState through setConnectionState; that
 * method shows or hides the bet buttons and the status text for each state. buttonAction sends a
 * "join" request (random opponent) or a "wait" request (friend) for the chosen bet level. A
 * "start" reply takes the stake off the gold, fills the Game fields from the message and fades the
 * game screen in.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.melriria.games.puzzle.wordwars.my.WebSocketManager;

import java.util.Collections;

public class JoinMenu {
	public static LabelImage rankLabel,goldLabel;
	public static MyLabel oppNameText,statusText;
	private static MyLabel notificationSent;
	private static MyImage[] joinButton=new MyImage[4];
	private static LabelImage[] buttonLabel=new LabelImage[4];
	public static MyLabel selectInfoLabel,winnerTakesAllLabel;
	
	/**
	 * Both tables are indexed by bet level 0 to 3, which is also the join button index. For
	 * example, button 2 costs 500 gold against a random opponent and 50 against a friend.
	 */
	private static int[] prices=new int[]{10,100,500,2500};
	private static int[] friendprices=new int[]{1,10,50,250};
	
	/**
	 * Picks the price table in buttonAction and in "start" handling, and picks "join" or "wait" as
	 * the request.
	 */
	public static boolean playRandom;
	private static int friendID;
	private static String friendName;
	private static int betLevel;
	
	public static int STATE_CONNECTING=1;
	public static int STATE_CONNECTED=2;
	public static int STATE_JOINING=3;
	public static int STATE_JOINED=4;
	public static int STATE_LEAVING=5;
	public static int STATE_PLAYING=6;
	/**
	 * Starts at 0, which matches no state, so cancel only closes the screen and buttonAction sends
	 * nothing until "Welcome" arrives.
	 */
	private static int connectionState;
	
	/**
	 * Gates leaveOnly until openJoin has run.
	 */
	private static boolean leaveOnlyAvailable=false;
	
	private static int lastWaitedFriendID=0;
	/**
	 * Time of the last wait request that asked the server for a notification; used to send at most
	 * one request with that flag per 15 seconds.
	 */
	private static long lastWaitedFriendSecond=0;
	
	public static void init(Group joinGroup) {
		// Tapping the full-screen backdrop behaves like the back key.
		Positioner.ImageFitScreen(joinGroup,Main.textureManager.getTexture("texture/backblur"),1000,1000, 0, 0,Scaling.stretch,new Runnable(){public void run(){
		cancel();
		}});
		// Not touchable, so taps on this image reach the backdrop beneath it and cancel.
		Positioner.Image(joinGroup,Main.textureManager.getTexture("texture/back"),Positioner.getScaledYX()*70,70,0,0,Scaling.stretch).image.setTouchable(Touchable.disabled);
		
		Positioner.Image(joinGroup,Main.textureManager.getTexture("texture/joinback"),990,800,5,80,Scaling.stretch);
		
		rankLabel=new LabelImage(joinGroup,190,40,60,100,Generic.font_bold,25,Color.WHITE,Main.textureManager.getTexture("texture/rankicon"),Positioner.getScaledYX()*40,40,Scaling.fit,Align.left, true);
		goldLabel=new LabelImage(joinGroup,290,40,650,100,Generic.font_bold,25,Color.WHITE,Main.textureManager.getTexture("texture/gold"),Positioner.getScaledYX()*40,40,Scaling.stretch,Align.right, false);
		
		oppNameText=Positioner.Label(joinGroup,Generic.font_bold,"",720,40,140,40,20,Align.bottom|Align.center,Color.WHITE);
		oppNameText.label.setTouchable(Touchable.disabled);
		
		statusText=Positioner.Label(joinGroup,Generic.font_bold,"",810,80,95,460,30,Align.center,Color.WHITE);
		notificationSent=Positioner.Label(joinGroup,Generic.font_bold,"",810,40,95,800,20,Align.center,Color.WHITE);
		
		selectInfoLabel=Positioner.Label(joinGroup, Generic.font_bold, LanguageManager.getStr("goldsyoubet"), 810, 140, 95, 140, 25, Align.center, Color.WHITE,true);
		selectInfoLabel.setVisible(false);
		winnerTakesAllLabel=Positioner.Label(joinGroup,Generic.font_bold,LanguageManager.getStr("winnergetsall"),540,30,230,820,20,Align.top|Align.center,Color.WHITE,true);
		winnerTakesAllLabel.setVisible(false);
		
		// The buttons stack upward 146.67 units apart, at y = 280, 426.67, 573.33 and 720. Labels
		// start with random-play prices; playFriend overwrites them.
		float y=280;
		for(int q=0;q<joinButton.length;++q){
			final int which=q;
			joinButton[q]=Positioner.Image(joinGroup,Main.textureManager.getTexture("texture/emptybutton"),720,100,140,y,Scaling.stretch,new Runnable(){public void run(){
			buttonAction(which);
			}});
			buttonLabel[q]=new LabelImage(joinGroup,720,100,140,y,Generic.font_bold,40,Color.WHITE,Main.textureManager.getTexture("texture/gold"),Positioner.getScaledYX()*60,60,Scaling.stretch,Align.center, false);
			buttonLabel[q].setText(String.valueOf(prices[q]));
			buttonLabel[q].setTouchable(Touchable.disabled);
			y+=146.666666667f;
		}
		
		//connectToServer
		createWebSocket();
		
		// Takes priority 3 only while the lobby is visible, so other back handlers win otherwise.
		Back.registerAction(new BackAction(){
		public void action(){
		if(Main.joinGroup.isVisible()){
			cancel();
		}
		}
		public int priority(){
		return Main.joinGroup.isVisible()?3:0;
		}
		});
	}
	
	/**
	 * When joined, the server is asked to leave and the screen waits for "left". When still
	 * joining, the state becomes LEAVING and the screen closes at once, so a late "start" is
	 * ignored. In any other state the screen just closes.
	 */
	private static void cancel(){
		if(connectionState==STATE_JOINED){
			WebSocketManager.send("leave");
			setConnectionState(STATE_LEAVING);
		}else if(connectionState==STATE_JOINING){
			setConnectionState(STATE_LEAVING);
			closeJoin();
		}else{
			closeJoin();
		}
	}
	/**
	 * Sends "leave" but keeps the lobby open; "left" then brings the state back to CONNECTED.
	 */
	public static void leaveOnly(){
		if(leaveOnlyAvailable&&Main.joinGroup.isVisible()&&connectionState==STATE_JOINED){
			WebSocketManager.send("leave");
			setConnectionState(STATE_LEAVING);
		}
	}
	
	/**
	 * A stored user ID of 0 means no account yet, so the account is created first and the
	 * connection is made in its callback.
	 */
	public static void createWebSocket(){
		if(PrefManager.getUserID()==0){
			NetManager.createUser(new Runnable(){public void run(){
			createWebSocketAction();
			}});
		}else{
			createWebSocketAction();
		}
	}
	public static void createWebSocketAction(){
		Game.myID=PrefManager.getUserID();
		// p1 carries the encoded ID; p2, the username, is URL-encoded by HttpParametersUtils.
		WebSocketManager.createWebSocket(Generic.websocketSite+"?p1="+Misc.EncodeID(Game.myID)+"&"+HttpParametersUtils.convertHttpParameters(Collections.singletonMap("p2",PrefManager.getUsername())));
	}
	
	/**
	 * Switches the labels to friend prices. If already connected it auto-joins at bet level 1 (10
	 * gold); otherwise the CONNECTED branch of setConnectionState does so once "Welcome" arrives
	 * while the lobby is visible.
	 */
	public static void playFriend(String friendName,int friendID){
		playRandom=false;
		JoinMenu.friendName=friendName;
		JoinMenu.friendID=friendID;
		
		for(int q=0;q<JoinMenu.friendprices.length;++q){
			buttonLabel[q].setText(String.valueOf(friendprices[q]));
		}
		
		oppNameText.setText(String.format(LanguageManager.getInstance().getString("playfriend"),friendName));
		
		if(connectionState==STATE_CONNECTED){
		buttonAction(1);
		}
	}
	
	/**
	 * Sends nothing; the bet buttons appear when the state becomes CONNECTED.
	 */
	public static void playRandom(){
		playRandom=true;
		
		// Both tables hold four prices, so friendprices.length bounds this loop correctly.
		for(int q=0;q<JoinMenu.friendprices.length;++q){
			buttonLabel[q].setText(String.valueOf(prices[q]));
		}
		oppNameText.setText(LanguageManager.getInstance().getString("playrandom"));
	}
	
	/**
	 * Resets the label's alpha and restarts its blink: a 2 s pause, a 0.5 s fade out and a 0.5 s
	 * fade in, repeating every 3 s.
	 */
	public static void openJoin(){
		leaveOnlyAvailable=true;
		winnerTakesAllLabel.label.getColor().a=1;
		winnerTakesAllLabel.label.clearActions();
		winnerTakesAllLabel.label.addAction(Actions.forever(Actions.sequence(Actions.delay(2),Actions.fadeOut(0.5f,Interpolation.exp10In),Actions.fadeIn(0.5f,Interpolation.exp10Out))));
		rankLabel.setText(String.valueOf(PrefManager.getRank()));
		goldLabel.setText(String.valueOf(PrefManager.getGold()));
		
		Wait.showEmpty();
		
		Main.joinGroup.setVisible(true);
		Main.joinGroup.getColor().a=0;
		Main.joinGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f),new Action(){public boolean act(float delta) {
		Wait.hide();
		
		// The help dialogs show only on the first opening; the preference flag then stays at 1.
		if(PrefManager.GetPrefInt("onlinehelp",0)==0){
			PrefManager.SetPrefInt("onlinehelp",1);
			help(null);		
		}
		return true;
		}}));
	}
	
	/**
	 * Shows four dialogs in a chain, each opened from the close callback of the one before it.
	 * onClose runs after the fourth. Every dialog delays its button by 1.5 s.
	 */
	public static void help(final Runnable onClose){
		MessageDialog.buttonShowDelay(1.5f);
		MessageDialog.showMessage(LanguageManager.getStr("onlinehelp1"),new Runnable(){public void run(){
		MessageDialog.buttonShowDelay(1.5f);
		MessageDialog.showMessage(LanguageManager.getStr("onlinehelp2"),new Runnable(){public void run(){
		MessageDialog.buttonShowDelay(1.5f);
		MessageDialog.showMessage(LanguageManager.getStr("onlinehelp3"),new Runnable(){public void run(){
		MessageDialog.buttonShowDelay(1.5f);
		MessageDialog.showMessage(LanguageManager.getStr("onlinehelp4"),onClose);
		}});
		}});
		}});
	}
	
	/**
	 * Refreshes the main menu's gold and rank, which a finished game may have changed. The socket
	 * is disconnected straight away, not after the 0.3 s fade.
	 */
	public static void closeJoin(){
		winnerTakesAllLabel.label.clearActions();
		
		MainMenu.goldLabel.setText(String.valueOf(PrefManager.getGold()));
		MainMenu.updateRankImage();
		
		Wait.showEmpty();
		Main.joinGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f),new Action(){public boolean act(float delta) {
		Main.joinGroup.setVisible(false);
		Wait.hide();
		return true;
		}}));
				
		WebSocketManager.disconnect();
	}
	
	/**
	 * betLevel is stored before the gold check because "start" and reJoin read it later. Gold is
	 * only checked here; it is taken off when "start" arrives. If the player lacks the gold the
	 * market opens; if the state is not CONNECTED, nothing is sent.
	 */
	public static void buttonAction(int which){
		betLevel=which;
		int actionGold=playRandom?prices[betLevel]:friendprices[betLevel];
		if(PrefManager.getGold()>=actionGold){
			if(connectionState==STATE_CONNECTED){
				//Send server to join
				if(playRandom){
					WebSocketManager.send("join;"+String.valueOf(which)+";"+PrefManager.getUserSelectedLanguage());
				}else{
					//Send server to wait until one come
					int showNotification=0;
					// The notification flag is 1 only when more than 15 s have passed since the
					// last flagged request. For example, at second 100 with the last flag at 90 it
					// stays 0; at 106 it becomes 1.
					long second=Misc.GetCurrentSecond();
					if(second>lastWaitedFriendSecond+15){
						lastWaitedFriendID=friendID;
						lastWaitedFriendSecond=second;
						showNotification=1;
					}
					
					WebSocketManager.send("wait;"+String.valueOf(which)+";"+friendName+";"+friendID+";"+showNotification+";"+PrefManager.getUserSelectedLanguage());
				}
				setConnectionState(STATE_JOINING);
				
				Game.setGoldAward(actionGold);
			}
		}else{
			//Not enough gold
			Market.openMarket();
		}
	}
	
	/**
	 * Resends the request for the stored bet level; in friend mode the notification flag is always
	 * 1.
	 */
	public static void reJoin(){
		if(playRandom){
			WebSocketManager.send("join;"+String.valueOf(betLevel)+";"+PrefManager.getUserSelectedLanguage());
		}else{
			WebSocketManager.send("wait;"+String.valueOf(betLevel)+";"+friendName+";"+friendID+";1;"+PrefManager.getUserSelectedLanguage());
		}
		setConnectionState(STATE_JOINING);
	}
	
	public static void setConnectionState(int state){
		// Hidden on every state change; the "joined" handler shows it again afterwards when the
		// server reports "joined;1".
		notificationSent.setVisible(false);
		connectionState=state;
		if(state==STATE_CONNECTING){
			statusText.setText(LanguageManager.getInstance().getString("connecting"));
			for(int q=0;q<joinButton.length;++q){
				joinButton[q].setVisible(false);
				buttonLabel[q].setVisible(false);
			}
			selectInfoLabel.setVisible(false);
			winnerTakesAllLabel.setVisible(false);
		}else if(state==STATE_CONNECTED){
			// In friend mode the buttons stay hidden; instead it auto-joins at level 1, and only
			// while the lobby is visible.
			if(playRandom){
				oppNameText.setVisible(true);
				statusText.setText("");
				for(int q=0;q<joinButton.length;++q){
					joinButton[q].setVisible(true);
					buttonLabel[q].setVisible(true);
				}
				selectInfoLabel.setVisible(true);
				winnerTakesAllLabel.setVisible(true);
			}else{
				//Auto Join Game
				if(Main.joinGroup.isVisible())buttonAction(1);
			}
		}else if(state==STATE_JOINING){
			statusText.setText(LanguageManager.getInstance().getString("joining"));
			for(int q=0;q<joinButton.length;++q){
				joinButton[q].setVisible(false);
				buttonLabel[q].setVisible(false);
			}
			selectInfoLabel.setVisible(false);
			winnerTakesAllLabel.setVisible(false);
		}else if(state==STATE_JOINED){
			if(playRandom){
				statusText.setText(LanguageManager.getInstance().getString("waitrandom"));
			}else{
				statusText.setText(String.format(LanguageManager.getInstance().getString("waitfriend"),friendName));
			}
			oppNameText.setVisible(false);
			for(int q=0;q<joinButton.length;++q){
				joinButton[q].setVisible(false);
				buttonLabel[q].setVisible(false);
			}
			selectInfoLabel.setVisible(false);
			winnerTakesAllLabel.setVisible(false);
		}else if(state==STATE_LEAVING){
			statusText.setText(LanguageManager.getInstance().getString("leaving"));
			for(int q=0;q<joinButton.length;++q){
				joinButton[q].setVisible(false);
				buttonLabel[q].setVisible(false);
			}
			selectInfoLabel.setVisible(false);
			winnerTakesAllLabel.setVisible(false);
		}
	}
	
	/**
	 * The work is posted to the render thread because it changes scene2d actors. A "start" message
	 * has the form start;raceID;id0;name0;id1;name1;puzzle.
	 */
	public static void onMessage(final String message){
		Gdx.app.postRunnable(new Runnable(){public void run(){
		// A message is matched by the keyword it starts with, so names and puzzle text in a
		// "start" message cannot take another branch.
		if(message.startsWith("Welcome")){
			setConnectionState(STATE_CONNECTED);
		}else if(message.startsWith("joined")){
			setConnectionState(STATE_JOINED);
			if(message.equals("joined;1")){
				notificationSent.setVisible(true);
				notificationSent.setText(LanguageManager.getStr("notificationsent"));
			}else{
				notificationSent.setVisible(false);
				notificationSent.setText("");
			}
		}else if(message.startsWith("left")){
			// In friend mode, leaving returns to the friends screen instead of the lobby.
			if(!playRandom){
				Main.friendsGroup.setVisible(true);
				Main.joinGroup.setVisible(false);
			}
			setConnectionState(STATE_CONNECTED);
		}else if(message.startsWith("start")){
			// "start" is acted on only while joining or joined, so it is ignored after a cancel
			// has moved the state to LEAVING or CONNECTED.
			if(connectionState==STATE_JOINED||connectionState==STATE_JOINING){
				int gold=playRandom?prices[betLevel]:friendprices[betLevel];
				PrefManager.addGold(gold*(-1));
				goldLabel.setText(String.valueOf(PrefManager.getGold()));
								
				Wait.showEmpty();
				statusText.setText("");
				String[] tmp=message.split(";");
				Game.raceID=Misc.parseString(tmp[1]);
				
				Game.playerIDs[0]=Misc.parseString(tmp[2]);
				Game.playerNames[0]=tmp[3];
				
				Game.playerIDs[1]=Misc.parseString(tmp[4]);
				Game.playerNames[1]=tmp[5];
				
				// The puzzle may itself contain semicolons, so fields 6 onward are joined back
				// together. For example, [start,7,1,a,2,b,x,y] gives "x;y".
				String puzzle="";
				for(int q=6;q<tmp.length;++q){
					puzzle+=tmp[q];
					if(q!=tmp.length-1)puzzle+=";";
				}
				
				if(playRandom){
					PrefManager.addPlayCount(1);
				}else{
					// Stores the opponent's ID under "friend" plus their name, whichever slot the
					// player occupies.
					int myID=PrefManager.getUserID();
					if(Game.playerIDs[0]==myID){
						PrefManager.SetPrefInt("friend"+Game.playerNames[1], Game.playerIDs[1]);
					}else if(Game.playerIDs[1]==myID){
						PrefManager.SetPrefInt("friend"+Game.playerNames[0], Game.playerIDs[0]);
					}
				}
				Game.online=true;
				Game.createPuzzle(puzzle);
				startRace();
			}
		}}});
	}
	
	/**
	 * The lobby is hidden before the state is reset to CONNECTED. In friend mode that reset would
	 * otherwise auto-join again while visible.
	 */
	private static void startRace(){
		Main.gameGroup.getColor().a=0;
		Main.gameGroup.setVisible(true);
		Main.gameGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f),new Action(){public boolean act(float delta) {
		Wait.hide();
		
		Main.joinGroup.setVisible(false);
		setConnectionState(STATE_CONNECTED);
		return true;
		}}));
	}
}
