/*
 * Holds shared static assets and settings for the game. load builds two fonts through
 * Misc.generateFont from bundled font files, then picks a theme folder from PrefManager.getTheme()
 * and loads the common textures from it into the public static fields. The rest of the program can
 * read those fields once load has run. getTexture and getTextureLocal create textures with mipmaps
 * from internal assets and local storage respectively.
 */
package com.melriria.games.puzzle.wordwars.my;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Generic {
    public static final int CURRENT_VERSION = 5;

    /**
     * Filled by load according to the theme; each stays null until a matching theme has been
     * loaded.
     */
    public static Texture whiteButtonTexture;
    public static Texture redTexture;
    public static Texture blackTexture;
    public static Texture boxTexture;
    public static Texture emptyTexture;
    public static Texture keyboardTexture;
    public static Texture checkTexture;
    public static Texture cancelTexture;
    public static Texture tickTexture;
    public static Texture waitTexture;
    public static BitmapFont font_abaku;
    public static BitmapFont font_bold;

    /**
     * Server endpoints for HTTP requests and the websocket connection.
     */
    public static String webSite = "http://game-server.example/action.aspx";
    public static String websocketSite = "ws://game-server.example/ws.ashx";

    /**
     * Loads from internal assets with mipmaps, which the MipMap filter needs for minification;
     * magnification takes Linear, as it has no mipmap filter.
     */
    public static Texture getTexture(String path) {
        Texture texture = new Texture(Gdx.files.internal(path), true);
        texture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);
        return texture;
    }

    public static Texture getTextureLocal(String path) {
        // Mipmaps are generated, but no filter is set, so the texture keeps libGDX's default
        // filtering.
        return new Texture(Gdx.files.local(path), true);
    }

    /**
     * Must run after the graphics context exists and after preferences are readable; calling it
     * again creates new textures and fonts without disposing the previous ones.
     */
    public static void load() {
        font_bold = Misc.generateFont(128,"calibril.ttf");
        font_abaku = Misc.generateFont(128, "titanone.otf");

        // Theme numbers do not match folder numbers: 1 uses theme1, 0 uses theme2, 2 uses theme3,
        // and 3 to 6 share theme4.
        int theme = PrefManager.getTheme();
        // These textures use the plain Texture constructor, so they have no mipmaps and keep the
        // default filtering, unlike getTexture.
        if(theme == 1) {
            emptyTexture = new Texture("theme1/common/empty.png");
            blackTexture = new Texture("theme1/common/black.png");
            redTexture = new Texture("theme1/common/redbutton.png");
            boxTexture = new Texture("theme1/common/box_blue.png");
            keyboardTexture = new Texture("theme1/common/keyboard.png");
            checkTexture = new Texture("theme1/common/buttonwithcheck.png");
            whiteButtonTexture = new Texture("theme1/common/buttonwhite.png");
            waitTexture = new Texture("theme1/common/wait.png");
        }
        else if(theme == 0) {
            emptyTexture = new Texture("theme2/common/empty.png");
            blackTexture = new Texture("theme2/common/black.png");
            redTexture = new Texture("theme2/common/redbutton.png");
            boxTexture = new Texture("theme2/common/box_blue.png");
            keyboardTexture = new Texture("theme2/common/keyboard.png");
            checkTexture = new Texture("theme2/common/buttonwithcheck.png");
            whiteButtonTexture = new Texture("theme2/common/buttonwhite.png");
            waitTexture = new Texture("theme2/common/wait.png");
        }
        else if(theme == 2) {
            emptyTexture = new Texture("theme3/common/empty.png");
            blackTexture = new Texture("theme3/common/black.png");
            redTexture = new Texture("theme3/common/redbutton.png");
            boxTexture = new Texture("theme3/common/box_blue.png");
            keyboardTexture = new Texture("theme3/common/keyboard.png");
            checkTexture = new Texture("theme3/common/buttonwithcheck.png");
            whiteButtonTexture = new Texture("theme3/common/buttonwhite.png");
            waitTexture = new Texture("theme3/common/wait.png");
        }
        else if(theme == 3 || theme == 4 || theme == 5 || theme == 6) {
            emptyTexture = new Texture("theme4/common/empty.png");
            blackTexture = new Texture("theme4/common/black.png");
            redTexture = new Texture("theme4/common/redbutton.png");
            boxTexture = new Texture("theme4/common/box_blue.png");
            keyboardTexture = new Texture("theme4/common/keyboard.png");
            checkTexture = new Texture("theme4/common/buttonwithcheck.png");
            whiteButtonTexture = new Texture("theme4/common/buttonwhite.png");
            waitTexture = new Texture("theme4/common/wait.png");
        }
    }
}
