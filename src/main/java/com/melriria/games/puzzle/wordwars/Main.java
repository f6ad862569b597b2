/*
 * Builds the game's single stage: a splash image is shown, a language picker is forced if none was
 * chosen, and then, on a short timer, initAll loads theme textures and fonts, creates one hidden
 * Group per menu and passes each Group to its module's init. The groups and fonts are public
 * static fields, so other code reaches them without a Main reference. startAnim fades the main
 * menu in no sooner than about 0.2 s after initAll and no sooner than 2 s after construction.
 * Repeating timers then request video ads and send push tokens to the server. render steps the
 * stage and turns each back-key press into one action.
 */
package com.melriria.games.puzzle.wordwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.melriria.games.puzzle.wordwars.game.AdManager;
import com.melriria.games.puzzle.wordwars.game.AfterGameSelection;
import com.melriria.games.puzzle.wordwars.game.DailyPuzzle;
import com.melriria.games.puzzle.wordwars.game.Dictionary.Dict;
import com.melriria.games.puzzle.wordwars.game.Friends;
import com.melriria.games.puzzle.wordwars.game.Game;
import com.melriria.games.puzzle.wordwars.game.JoinMenu;
import com.melriria.games.puzzle.wordwars.game.LanguageSelection;
import com.melriria.games.puzzle.wordwars.game.MainMenu;
import com.melriria.games.puzzle.wordwars.game.Market;
import com.melriria.games.puzzle.wordwars.game.NameChange;
import com.melriria.games.puzzle.wordwars.game.NetManager;
import com.melriria.games.puzzle.wordwars.game.OnlineSelection;
import com.melriria.games.puzzle.wordwars.game.RankLevel;
import com.melriria.games.puzzle.wordwars.game.Settings;
import com.melriria.games.puzzle.wordwars.game.Share;
import com.melriria.games.puzzle.wordwars.game.SoundManager;
import com.melriria.games.puzzle.wordwars.game.Theme;
import com.melriria.games.puzzle.wordwars.game.TopList;
import com.melriria.games.puzzle.wordwars.my.Back;
import com.melriria.games.puzzle.wordwars.my.Generic;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.MessageDialog;
import com.melriria.games.puzzle.wordwars.my.Misc;
import com.melriria.games.puzzle.wordwars.my.MyFont;
import com.melriria.games.puzzle.wordwars.my.NetCaller;
import com.melriria.games.puzzle.wordwars.my.NetInfo;
import com.melriria.games.puzzle.wordwars.my.Positioner;
import com.melriria.games.puzzle.wordwars.my.PrefManager;
import com.melriria.games.puzzle.wordwars.my.TextureManager;
import com.melriria.games.puzzle.wordwars.my.Wait;

import java.util.HashMap;

public class Main implements Screen {
	public static Texture splashTexture;

	/**
	 * One Group per menu. All except splashGroup and languageSelectionGroup are created in
	 * initAll, so they stay null until it has run.
	 */
	public static Group splashGroup;
	public static Group gameGroup;
	public static Group joinGroup;
	public static Group waitGroup;
	public static Group mainMenuGroup;
	public static Group rankLevelGroup;
	public static Group nameChangeGroup;
	public static Group marketGroup;
	public static Group settingsGroup;
	public static Group languageSelectionGroup;
	public static Group toplistGroup;
	public static Group friendsGroup;
	public static Group onlineSelectionGroup;
	public static Group afterGameSelectionGroup;
	public static Group dailyPuzzleGroup;
	public static Group themeGroup;
	public static Group shareGroup;

	public static Texture splashTextTexture;

	/**
	 * Built in initAll from the alphabet textures of the chosen theme, so they are null until
	 * then.
	 */
	public static MyFont alphabet;
	public static MyFont alphabetWhite;

	/**
	 * Created once at class load and kept across restarts; WordWars.restart disposes its textures
	 * before it builds a new Main.
	 */
	public static TextureManager textureManager = new TextureManager();
	/**
	 * Must be set before initAll runs, because initAll and the timers it schedules call it
	 * directly.
	 */
	public static PlatformController platformController;
	public static WordWars wordWars = null;

	private Stage stage;
	/**
	 * Latches the back key so that holding it down triggers only one action; render clears it on
	 * any frame where the key is up.
	 */
	private boolean backKeyPressed = false;
	/**
	 * Static time mark set at construction; initAll uses it to time the splash, and resume uses
	 * and resets it to limit user refreshes to one a minute.
	 */
	private static long initStartTime;

	public Main(WordWars wordWars) {
		Main.wordWars = wordWars;
		stage = new Stage(new ScreenViewport());
		// Catching the back key keeps the system from handling it, so render can route it to
		// dialogs and Back instead.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);

		splashGroup = new Group();
		languageSelectionGroup = new Group();
		stage.addActor(splashGroup);

		splashTexture = new Texture("splash.png");
		Positioner.ImageMidPointAndHeight(splashGroup, splashTexture, 1000, 500, 500, Scaling.stretch);
		// Start of the splash timing that initAll measures against.
		initStartTime = System.currentTimeMillis();
		Generic.load();
		// Runs asynchronously; its results only update preferences, so startup goes on without
		// waiting for it.
		checkForAdPercentage();
		// If puzzle progress is above zero but no language is stored, "tr" is stored, which skips
		// the picker below.
		if (PrefManager.getUserSelectedLanguage().equals("none") && PrefManager.getCurrentPuzzle() > 0)
			PrefManager.setUserSelectedLanguage("tr");
		// With no language stored, the picker is shown in its own group, and the splash title and
		// initAll wait until onClose fires.
		if (PrefManager.getUserSelectedLanguage().equals("none")) {
			Group innerLanguageSelectionGroup = new Group();

			LanguageSelection.init(innerLanguageSelectionGroup);
			stage.addActor(innerLanguageSelectionGroup);
			LanguageSelection.forced = true;

			LanguageSelection.onClose = new Runnable() {
				@Override
				public void run() {
					PrefManager.setUserSelectedLanguage(LanguageSelection.selectedLanguage);
					splashTextTexture = new Texture("ww" + LanguageSelection.selectedLanguage + ".png");
					// Title height is 300, and width scales with getScaledYX and the texture
					// ratio; if width exceeds 800 it is clamped to 800 and height is recomputed to
					// keep the ratio. For example, a combined factor of 4 gives width 1200, which
					// becomes width 800 and height 200.
					float width = 300 * Positioner.getScaledYX() * Misc.getTextureRatio(splashTextTexture);
					float height;
					if (width > 800) {
						height = 800 / (Positioner.getScaledYX() * Misc.getTextureRatio(splashTextTexture));
						width = 800;
					} else
						height = 300;
					// x = 500 - width/2 centres the title on x 500.
					Positioner.Image(splashGroup, splashTextTexture, width, height, 500 - width / 2, 250,
							Scaling.stretch);

					innerLanguageSelectionGroup.setVisible(false);
					// Disposed before initAll, which calls LanguageManager.getInstance() again
					// after the new language has been stored.
					LanguageManager.dispose();
					// initAll runs 0.1 s later from the timer, so this callback and the
					// constructor return before the heavy loading starts.
					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							initAll();
						}
					}, 0.1f);
				}
			};

		} else {
			// Same title sizing as in the picker path, using the language already stored.
			splashTextTexture = new Texture("ww" + PrefManager.getUserSelectedLanguage() + ".png");
			float width = 300 * Positioner.getScaledYX() * Misc.getTextureRatio(splashTextTexture);
			float height;
			if (width > 800) {
				height = 800 / (Positioner.getScaledYX() * Misc.getTextureRatio(splashTextTexture));
				width = 800;
			} else
				height = 300;
			LanguageManager.dispose();
			Positioner.Image(splashGroup, splashTextTexture, width, height, 500 - width / 2, 250, Scaling.stretch);

			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					initAll();
				}
			}, 0.1f);
		}

	}

	/**
	 * Loads every asset and builds every menu; it runs once for each Main, always from a timer
	 * task.
	 */
	private void initAll() {

		String language = LanguageManager.getInstance().getLanguage();

		// "tr" is stored as an empty language string, and every other language is stored as "en".
		if (language.equals("tr")) {
			PrefManager.setLanguage("");
		} else {
			PrefManager.setLanguage("en");
		}

		// Theme 0 loads the theme2 folder, 1 loads theme1 and 2 loads theme3, each with
		// language-specific win and texture files. Themes 3 to 6 all use theme4 and differ only in
		// the back4 to back7 texture, with no language files. Any other value loads no theme
		// atlas.
		int theme = PrefManager.getTheme();
		if (theme == 0) {
			textureManager.load("theme2/texture", "texture");
			textureManager.load("theme2/rank", "rank");
			textureManager.load("theme2/win", "win");
			if (language.equals("tr")) {
				textureManager.load("theme2/lang/tr/win", "win");
				textureManager.load("theme2/lang/tr/texture", "texture");
			} else {
				textureManager.load("theme2/lang/en/win", "win");
				textureManager.load("theme2/lang/en/texture", "texture");
			}
		} else if (theme == 1) {
			textureManager.load("theme1/texture", "texture");
			textureManager.load("theme1/rank", "rank");
			textureManager.load("theme1/win", "win");
			if (language.equals("tr")) {
				textureManager.load("theme1/lang/tr/win", "win");
				textureManager.load("theme1/lang/tr/texture", "texture");
			} else {
				textureManager.load("theme1/lang/en/win", "win");
				textureManager.load("theme1/lang/en/texture", "texture");
			}
		} else if (theme == 2) {
			textureManager.load("theme3/texture", "texture");
			textureManager.load("theme3/rank", "rank");
			textureManager.load("theme3/win", "win");
			if (language.equals("tr")) {
				textureManager.load("theme3/lang/tr/win", "win");
				textureManager.load("theme3/lang/tr/texture", "texture");
			} else {
				textureManager.load("theme3/lang/en/win", "win");
				textureManager.load("theme3/lang/en/texture", "texture");
			}
		} else if (theme == 3) {
			textureManager.load("theme4/texture", "texture");
			textureManager.load("theme4/back4", "texture");
			textureManager.load("theme4/rank", "rank");
			textureManager.load("theme4/win", "win");
		} else if (theme == 4) {
			textureManager.load("theme4/texture", "texture");
			textureManager.load("theme4/back5", "texture");
			textureManager.load("theme4/rank", "rank");
			textureManager.load("theme4/win", "win");
		} else if (theme == 5) {
			textureManager.load("theme4/texture", "texture");
			textureManager.load("theme4/back6", "texture");
			textureManager.load("theme4/rank", "rank");
			textureManager.load("theme4/win", "win");
		} else if (theme == 6) {
			textureManager.load("theme4/texture", "texture");
			textureManager.load("theme4/back7", "texture");
			textureManager.load("theme4/rank", "rank");
			textureManager.load("theme4/win", "win");
		}

		textureManager.load("themes");

		// Both fonts use the same character set and read textures loaded above, so they must be
		// built after the theme loading.
		alphabet = new MyFont(textureManager.getTexture("texture/alphabet"), "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZWQX", 300,
				300);
		alphabetWhite = new MyFont(textureManager.getTexture("texture/alphabet-white"),
				"ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZWQX", 300, 300);

		// Every menu group starts hidden except waitGroup; startAnim later fades mainMenuGroup in.
		gameGroup = new Group();
		gameGroup.setVisible(false);
		joinGroup = new Group();
		waitGroup = new Group();
		joinGroup.setVisible(false);
		mainMenuGroup = new Group();
		mainMenuGroup.setVisible(false);
		rankLevelGroup = new Group();
		rankLevelGroup.setVisible(false);
		nameChangeGroup = new Group();
		nameChangeGroup.setVisible(false);
		marketGroup = new Group();
		marketGroup.setVisible(false);
		settingsGroup = new Group();
		settingsGroup.setVisible(false);
		toplistGroup = new Group();
		toplistGroup.setVisible(false);
		friendsGroup = new Group();
		friendsGroup.setVisible(false);
		onlineSelectionGroup = new Group();
		onlineSelectionGroup.setVisible(false);
		afterGameSelectionGroup = new Group();
		afterGameSelectionGroup.setVisible(false);
		dailyPuzzleGroup = new Group();
		dailyPuzzleGroup.setVisible(false);
		themeGroup = new Group();
		themeGroup.setVisible(false);
		shareGroup = new Group();
		shareGroup.setVisible(false);
		languageSelectionGroup.setVisible(false);

		// Must run before dialogGroup is added to the stage below.
		MessageDialog.initDialog();

		// Add order is draw order: later actors draw on top and get touches first, so the dialog,
		// language picker and wait group cover every menu.
		stage.addActor(mainMenuGroup);
		stage.addActor(rankLevelGroup);
		stage.addActor(settingsGroup);
		stage.addActor(shareGroup);
		stage.addActor(themeGroup);
		stage.addActor(nameChangeGroup);
		stage.addActor(toplistGroup);
		stage.addActor(onlineSelectionGroup);
		stage.addActor(friendsGroup);
		stage.addActor(joinGroup);
		stage.addActor(dailyPuzzleGroup);
		stage.addActor(gameGroup);
		stage.addActor(afterGameSelectionGroup);
		stage.addActor(marketGroup);
		stage.addActor(MessageDialog.dialogGroup);
		stage.addActor(languageSelectionGroup);
		stage.addActor(waitGroup);

		if (PrefManager.isAdsPresent()) {
			platformController.loadBannerAd();
			platformController.loadInterstital();
			// The banner callback reposts its work to the render thread and then calls
			// showBanner(false) followed by showBanner(true).
			platformController.setOnBannerLoadAction(new Runnable() {
				@Override
				public void run() {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							AdManager.showBanner(false);
							AdManager.showBanner(true);
						}
					});
				}
			});
		}

		// The dictionary and each module are initialised only after their groups exist and are on
		// the stage.
		Dict.init();
		Game.init(gameGroup);
		NameChange.init(nameChangeGroup);
		SoundManager.init();
		JoinMenu.init(joinGroup);
		MainMenu.init(mainMenuGroup);
		RankLevel.init(rankLevelGroup);
		Market.init(marketGroup);
		Settings.init(settingsGroup);
		TopList.init(toplistGroup);
		Friends.init(friendsGroup);
		OnlineSelection.init(onlineSelectionGroup);
		AfterGameSelection.init(afterGameSelectionGroup);
		Wait.init(waitGroup);
		DailyPuzzle.init(dailyPuzzleGroup);
		Theme.init(themeGroup);
		Share.init(shareGroup);
		LanguageSelection.init(languageSelectionGroup);
		NetManager.initUser();
		// The splash lasts whatever remains of 2 s since construction, but at least 0.2 s. For
		// example, 1500 ms spent loading leaves 500 ms, and 2600 ms spent gives 200 ms.
		long duration = (2000 - (System.currentTimeMillis() - initStartTime));
		if (duration < 200)
			duration = 200;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				startAnim();
			}
		}, duration / 1000.0f);

		// A video ad is first requested after 10 s and then every 10 s, each time on the render
		// thread.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						platformController.requestVideoAd();
					}
				});
			}
		}, 10.0f, 10.0f);
		// The token check first runs after 2 s and then every 3 s.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				checkTokenToServer();
			}
		}, 2, 3);
		platformController.clearNotifications();

	}

	/**
	 * Fades the main menu in over 0.3 s. Only after the fade finishes does the action free both
	 * splash textures and hide the splash group, so the splash stays underneath until the menu is
	 * opaque.
	 */
	private static void startAnim() {

		// The share prompt opens 0.75 s later, but only while the sharehelp preference is 0 and at
		// least 10 puzzles have been reached.
		if (PrefManager.GetPrefInt("sharehelp", 0) == 0 && PrefManager.getCurrentPuzzle() >= 10) {
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {

					Share.openShare();
					MessageDialog.buttonShowDelay(2);
					MessageDialog.showMessage(LanguageManager.getInstance().getString("giftbysharehelp"));

				}
			}, 0.75f);

		}
		// Alpha is set to 0 before the group is made visible, so fadeIn starts from fully
		// transparent.
		mainMenuGroup.getColor().a = 0;
		mainMenuGroup.setVisible(true);
		mainMenuGroup.addAction(Actions.sequence(Actions.fadeIn(0.3f), new Action() {
			@Override
			public boolean act(float delta) {
				splashTexture.dispose();
				splashTextTexture.dispose();
				splashGroup.setVisible(false);
				return true;
			}
		}));
	}

	/**
	 * Makes two separate registrations, each needing a user ID above zero. The push token is sent
	 * until the storepush flag is set. The token from getFirebaseToken is sent whenever it differs
	 * from the last one the server accepted.
	 */
	private void checkTokenToServer() {
		if (PrefManager.getUserID() > 0 && PrefManager.GetPrefInt("storepush", 0) == 0) {
			String googleUserID = platformController.getUserID();
			System.out.println("UserID : " + googleUserID);
			// "none" means no platform user ID is available yet; the next timer tick tries again.
			if (!googleUserID.equals("none")) {
				String token = platformController.getToken();
				storePush(token, googleUserID);
			}
		}

        String token = platformController.getFirebaseToken();
		// The firetoken preference holds the last accepted token, so a changed token is sent again
		// on each tick until the server answers OK.
		if (PrefManager.getUserID()>0 && !token.equals("none") && !PrefManager.GetPrefString("firetoken", "none").equals(token)){
		    storeFirebaseToken(token);
        }
	}

	/**
	 * Sends p1 to p4 to Generic.webSite with a 3 s timeout. Only an exact "OK" body sets storepush
	 * to 1, so after a failure or timeout the 3 s timer retries.
	 */
	private void storePush(String token, String googleID) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("p1", Misc.EncodeID(2000));
		values.put("p2", Misc.EncodeID(PrefManager.getUserID()));
		values.put("p3", token);
		values.put("p4", googleID);
		NetCaller.call(new NetInfo(Generic.webSite, values, 3f) {
			@Override
			public void onSuccess(Net.HttpResponse response) {
				String result = response.getResultAsString();
				if (result.equals("OK"))
					PrefManager.SetPrefInt("storepush", 1);
			}

			@Override
			public void onTimeout() {

			}

			@Override
			public void onFail() {

			}

		});

	}
	/**
	 * Same request shape as storePush, but with a different encoded p1 and no p4; an "OK" answer
	 * stores the token in firetoken.
	 */
	private void storeFirebaseToken(final String token) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("p1", Misc.EncodeID(2100));
		values.put("p2", Misc.EncodeID(PrefManager.getUserID()));
		values.put("p3", token);
		NetCaller.call(new NetInfo(Generic.webSite, values, 3f) {
			@Override
			public void onSuccess(Net.HttpResponse response) {
				String result = response.getResultAsString();
				if (result.equals("OK"))
                    PrefManager.SetPrefString("firetoken", token);
			}

			@Override
			public void onTimeout() {

			}

			@Override
			public void onFail() {

			}

		});

	}

	/**
	 * Clears the screen to black, steps and draws the stage, then polls the back key.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (stage != null) {
			stage.act(delta);
			stage.draw();
		}
		// The action fires only on the frame the key goes down. An open MessageDialog takes the
		// press before Back.handleBackKey.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			if (!backKeyPressed) {
				backKeyPressed = true;
				if (MessageDialog.isOpen)
					MessageDialog.hideMessage();
				else
					Back.handleBackKey();
			}
		} else {
			backKeyPressed = false;
		}

	}

	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Leaves any join with JoinMenu.leaveOnly. If an interstitial was starting, it also hides Wait
	 * and clears the starting flag.
	 */
	@Override
	public void pause() {
		JoinMenu.leaveOnly();
		if (AdManager.isStartingInterstital()) {
			Wait.hide();
			AdManager.setStartingInterstital(false);
		}
	}

	/**
	 * Re-runs NetManager.initUser only when more than 60 s have passed since construction or since
	 * the last such refresh, and resets the mark to now.
	 */
	@Override
	public void resume() {
		if(System.currentTimeMillis()>initStartTime+60000){
			initStartTime=System.currentTimeMillis();
			NetManager.initUser();
		}
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void show() {
	}

	/**
	 * Expects a semicolon-separated body such as "OK;N" or "OK;N;M". For example, "OK;30;50"
	 * stores 30 in adpercentage and 50 in adpercentage1. A body with fewer than two fields, or
	 * with a first field other than OK, changes nothing. A timeout falls through to onFail, which
	 * does nothing.
	 */
	private void checkForAdPercentage() {
		HashMap<String, String> values = new HashMap<String, String>();
		NetCaller.call(new NetInfo("http://adconfig.example/percentage.txt", values, 15f) {

			@Override
			public void onSuccess(Net.HttpResponse response) {
				String result = response.getResultAsString();
				String[] data = result.split(";");
				if (data.length >= 2) {
					if (data[0].equals("OK")) {
						PrefManager.SetPrefInt("adpercentage", Misc.parseString(data[1]));
						if (data.length >= 3)
							PrefManager.SetPrefInt("adpercentage1", Misc.parseString(data[2]));
					}

				}
			}

			@Override
			public void onTimeout() {
				onFail();
			}

			@Override
			public void onFail() {
			}
		});
	}

}
