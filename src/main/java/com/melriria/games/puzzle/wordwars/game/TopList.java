/*
 * Builds and runs the leaderboard overlay inside Main.toplistGroup. init lays out a blurred
 * backdrop, a vertically scrolling table of 50 rows and a personal name-and-rank line, and
 * registers a back handler. openTopList fades the group in and, through loadScoreTopList, asks
 * NetManager for new data only after five minutes or a rank change. updateScoreTopList parses a
 * reply of "/"-separated "name-id-score" records, sorts them by score, fills the rows and
 * highlights the local user. All state is static, so init must run before the other methods.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Gdx;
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
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyLabel;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TopList {
	/**
	 * Row count; the three label arrays below are sized from it, and the update loop reads exactly
	 * this many sorted entries.
	 */
	private static int NUMBER_OF_TOPLIST = 50;
	private static MyLabel myName, myScore;
	private static Table scoreListTable;
	private static MyLabel[] scoreOrders = new MyLabel[NUMBER_OF_TOPLIST];
	private static MyLabel[] scoreNames = new MyLabel[NUMBER_OF_TOPLIST];
	private static MyLabel[] scoreScores = new MyLabel[NUMBER_OF_TOPLIST];
	/**
	 * Cleared and refilled on every update that passes the length check, then sorted by score from
	 * high to low.
	 */
	public static ArrayList<TopPlayerData> topPlayers = new ArrayList<TopList.TopPlayerData>();
	public static class TopPlayerData {
		public int score;
		public String name;
		public int userID;
	}
	
	public static void init(Group menu){
		// Resets the values that loadScoreTopList compares against, so the next open is judged
		// against minute zero and rank zero.
		lastScoreLoadMinute = 0;
		previousRank = 0;
		
		// Full-screen backdrop; tapping it closes the list.
		Positioner.ImageFitScreen(menu, Main.textureManager.getTexture("texture/backblur"),  1000, 1000, 0, 0, Scaling.stretch, new Runnable() {
			@Override
			public void run() {
				closeTopList();
			}
		});
		
		Positioner.Image(menu, Main.textureManager.getTexture("texture/joinback"), 950, 710, 25, 100, Scaling.stretch);
		Positioner.Image(menu, Main.textureManager.getTexture("texture/rankicon"), 40*Positioner.getScaledYX(), 40, 940-40*Positioner.getScaledYX(), 70, Scaling.fit);
		// The back icon is only drawn; touches pass through it.
		Positioner.Image(menu, Main.textureManager.getTexture("texture/back"), 70*Positioner.getScaledYX(), 70, 0, 0, Scaling.stretch).image.setTouchable(Touchable.disabled);
		scoreListTable = Positioner.createTable(850, 620, 75, 120);
		
		Table scrollTable = Positioner.createTable(850, 620, 75, 120);
		scoreListTable.align(Align.top);
		createScoreTable();
		
		ScrollPane p = new ScrollPane(scoreListTable);
		p.setScrollingDisabled(true, false);
		scrollTable.add(p).row();
		menu.addActor(scrollTable);
		
		// These show the user's own name and rank, but only when the user is not among the
		// displayed rows.
		myName = Positioner.Label(menu, Generic.font_abaku, "", 550, 40, 165, 750, 20, Align.left, Color.LIME);
		myScore = Positioner.Label(menu, Generic.font_abaku, "", 190, 40, 735, 750, 20, Align.right, Color.LIME);
		
		// The handler has priority 3 only while the group is visible, and its action checks
		// visibility again.
		Back.registerAction(new BackAction() {
			@Override
			public void action() {
				if(Main.toplistGroup.isVisible())
					closeTopList();
			}
			@Override
			public int priority() {
				return Main.toplistGroup.isVisible() ? 3 : 0;
			}
		});
	}
	
	private static void createScoreTable(){
		scoreListTable.clear();
		for (int i = 0; i < NUMBER_OF_TOPLIST; i++) {
			// Each row gets an order label, a name label that starts as "-----" and a score label
			// that starts as "0". They are created with no parent and are added to the table
			// instead.
			scoreOrders[i] = Positioner.Label(null, Generic.font_bold, String.valueOf(i+1)+".", 80, 30, 0, 0, 20, Align.left, Color.WHITE);
			scoreListTable.add(scoreOrders[i].label).width(Positioner.getScaledX(80)).height(Positioner.getScaledY(40)).padRight(Positioner.getScaledX(10));
			
			scoreNames[i] = Positioner.Label(null, Generic.font_bold, "-----", 550, 30, 0, 0, 20, Align.left, Color.WHITE);
			scoreListTable.add(scoreNames[i].label).width(Positioner.getScaledX(550)).height(Positioner.getScaledY(40)).padRight(Positioner.getScaledX(20));
			
			scoreScores[i] = Positioner.Label(null, Generic.font_abaku, "0", 210, 30, 0, 0, 20, Align.right, Color.WHITE);
			scoreListTable.add(scoreScores[i].label).width(Positioner.getScaledX(190)).height(Positioner.getScaledY(40));
			scoreListTable.row();
		}
	}
	
	/**
	 * The minute and rank at the last applied update, used to decide whether to fetch again.
	 */
	public static int lastScoreLoadMinute = 0, previousRank = 0;
	private static void loadScoreTopList(){
		int currentMinute = Misc.GetCurrentMinute();
		int rank = PrefManager.getRank();
		// For example, if the last load was at minute 10 and the rank has not changed, a new fetch
		// happens only from minute 15 on. Any change in rank fetches at once.
		if(currentMinute >= lastScoreLoadMinute + 5 || previousRank != rank){
			NetManager.getTopList();
		}
	}
	
	public static void updateScoreTopList(final String result){
		// The update waits 0.1 seconds and is then posted to the render thread, because it changes
		// scene2d labels.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						lastScoreLoadMinute = Misc.GetCurrentMinute();
						previousRank = PrefManager.getRank();
						int myID = PrefManager.getUserID();
						String[] parseFirst = result.split("/");
						topPlayers.clear();
						// The reply must split into at least 70 segments. A shorter reply leaves
						// topPlayers empty and the rows as they were.
						if (parseFirst.length >= NUMBER_OF_TOPLIST + 20) {
							int startItem = 0;
							for (int i = 0; i < parseFirst.length; i++) {
								// Field 0 is the name, field 1 the user id and field 2 the score.
								// Segments with fewer than three fields are skipped.
								String[] parseSecond = parseFirst[i].split("-");
								if (parseSecond.length >= 3) {
									TopPlayerData d = new TopPlayerData();
									d.name = parseSecond[0];
									d.score = Misc.parseString(parseSecond[2]);
									d.userID = Misc.parseString(parseSecond[1]);
									topPlayers.add(d);
								}
							}
							Collections.sort(topPlayers, new Comparator<TopPlayerData>() {
						        @Override
								public int compare(TopPlayerData o1, TopPlayerData o2) {
						            return Integer.compare(o2.score, o1.score);
						        }
						    });
							
							boolean hasMe = false;
							// The first 50 sorted entries fill the rows in order. Colours are
							// reset on each row, so an old highlight does not carry over.
							for (int i = startItem; i < NUMBER_OF_TOPLIST; i++) {
								TopPlayerData data = topPlayers.get(i);
								scoreNames[i].setText(data.name);
								scoreScores[i].setText(String.valueOf(data.score));
								if(data.userID == myID){
									scoreOrders[i].label.setColor(Color.LIME);
									scoreNames[i].label.setColor(Color.LIME);
									scoreScores[i].label.setColor(Color.LIME);
									hasMe = true;
								}else if(data.userID == 0){
									scoreNames[i].setText("-----");
									scoreOrders[i].label.setColor(Color.WHITE);
									scoreNames[i].label.setColor(Color.WHITE);
									scoreScores[i].label.setColor(Color.WHITE);
								}else{
									scoreOrders[i].label.setColor(Color.WHITE);
									scoreNames[i].label.setColor(Color.WHITE);
									scoreScores[i].label.setColor(Color.WHITE);
								}
							}
							
							// If the user was not found in the 50 rows, their own name and
							// PrefManager rank fill the personal line; otherwise it is blanked.
							if(hasMe == false){
								myName.setText(PrefManager.getUsername());
								myScore.setText(String.valueOf(PrefManager.getRank()));
							}else{
								myName.setText("");
								myScore.setText("");
							}
						}
					}
				});
			}
		}, 0.1f);
	}
	
	public static void openTopList(){
		loadScoreTopList();
		Wait.showEmpty();
		Main.toplistGroup.setVisible(true);
		// Alpha is set to zero first so the fade-in starts from fully transparent.
		Main.toplistGroup.getColor().a = 0;
		Main.toplistGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f), new Action() {
			@Override
			public boolean act(float delta) {
				Wait.hide();
				return true;
			}
		}));
	}
	public static void closeTopList() {
		Wait.showEmpty();
		Main.toplistGroup.addAction(Actions.sequence(Actions.fadeOut(0.3f), new Action() {
			@Override
			public boolean act(float delta) {
				// The group is hidden only after the fade ends, so during the fade-out the back
				// handler still has priority 3.
				Main.toplistGroup.setVisible(false);
				Wait.hide();
				return true;
			}
		}));
	}
}
