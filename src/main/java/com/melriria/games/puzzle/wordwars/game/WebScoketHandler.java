/*
 * Routes incoming socket text by substring. Lobby messages go straight to JoinMenu, game messages
 * are posted to the render thread for Game, and all others are dropped. The lobby keywords are
 * tested first and win when both sets match.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Gdx;

public class WebScoketHandler {
	public static void messageReceived(final String message){
		if(message.contains("start") 
				|| message.contains("Welcome")
				|| message.contains("joined") 
				|| message.contains("left")){
			JoinMenu.onMessage(message);
		}else if(message.contains("toplayers")
				|| message.contains("result")
				|| message.contains("youwin")
				|| message.contains("youlost")){
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					Game.onMessage(message);
				}
			});
		}
	}
}
