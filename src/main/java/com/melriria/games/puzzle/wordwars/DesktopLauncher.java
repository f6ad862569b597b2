package com.melriria.games.puzzle.wordwars;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.github.czyzby.websocket.CommonWebSockets;
import com.melriria.games.puzzle.wordwars.my.Generic;

/**
 * The game on the desktop, in a portrait window. Run it with assets/ as the working directory; the
 * settings game.webSite and game.websocketSite point it at a game server.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        CommonWebSockets.initiate();
        Generic.webSite = System.getProperty("game.webSite", Generic.webSite);
        Generic.websocketSite = System.getProperty("game.websocketSite", Generic.websocketSite);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word Wars");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new WordWars(new DesktopPlatformController()), config);
    }
}
