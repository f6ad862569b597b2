/*
 * Loads four sound effects once in `init` and plays them only while the sound preference is on.
 * The play methods use the static fields, so `init` must be called first.
 */
package com.melriria.games.puzzle.wordwars.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.melriria.games.puzzle.wordwars.my.PrefManager;

public class SoundManager {

    private static Sound goldCollect, win, lose, box;

    public static void init() {
        goldCollect = Gdx.audio.newSound(Gdx.files.internal("sound/gold.mp3"));
        win = Gdx.audio.newSound(Gdx.files.internal("sound/win.mp3"));
        lose = Gdx.audio.newSound(Gdx.files.internal("sound/lose.mp3"));
        box = Gdx.audio.newSound(Gdx.files.internal("sound/box.mp3"));
    }

    public static void playGold() {
        if (PrefManager.getSound()) {
            // Gold and box sounds play at half volume; win and lose use the default volume.
            goldCollect.play(0.5f);
        }
    }

    public static void playWin() {
        if (PrefManager.getSound()) {
            win.play();
        }
    }

    public static void playLose() {
        if (PrefManager.getSound()) {
            lose.play();
        }
    }

    public static void playBox() {
        if (PrefManager.getSound()) {
            box.play(0.5f);
        }
    }
}
