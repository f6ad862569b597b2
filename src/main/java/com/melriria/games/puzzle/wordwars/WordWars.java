/*
 * Application entry point. create copies the platform controller into Main's static field,
 * registers itself with the platform, starts purchases and shows a new Main. restart releases
 * textures and language data and then builds a fresh Main. A watched rewarded video credits 50
 * gold after a 4.5 s delay.
 */
package com.melriria.games.puzzle.wordwars;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.utils.Timer;
import com.melriria.games.puzzle.wordwars.game.MainMenu;
import com.melriria.games.puzzle.wordwars.game.Market;
import com.melriria.games.puzzle.wordwars.my.LanguageManager;
import com.melriria.games.puzzle.wordwars.my.PrefManager;

public class WordWars extends Game implements ApplicationListener{
	public PlatformController platformController;
	public WordWars(PlatformController platformController){
		this.platformController=platformController;
	}
	/**
	 * addGold returns the new total, which is written to the game, main menu and market gold
	 * labels.
	 */
	public void rewardedVideoFinished() {
		int gold= PrefManager.addGold(50);
		com.melriria.games.puzzle.wordwars.game.Game.goldLabel.setText(String.valueOf(gold));
		MainMenu.goldLabel.setText(String.valueOf(gold));
		Market.goldLabel.setText(String.valueOf(gold));
	}
	public void rewardedVideoCancelled() {
		
	}
	/**
	 * The credit runs 4.5 s later as a libGDX Timer task, which executes on the render thread.
	 */
	public void videoWatched(){
		Timer.schedule(new Timer.Task(){
			@Override
			public void run(){
				rewardedVideoFinished();
			}
		},4.5f);

		
	}
	@Override
	public void create() {

		Main.platformController = platformController;
		platformController.wordWars(this);
		platformController.initPurchase();



		setScreen(new Main(this));
	}
	/**
	 * Textures and language data are released first because the new Main reloads both.
	 */
	public void restart(){
		Main.textureManager.disposeAll();
		LanguageManager.dispose();
		setScreen(new Main(this));
	}
	@Override
	public void render() {
		super.render();


	}

    @Override
    public void dispose() {

    }

}
