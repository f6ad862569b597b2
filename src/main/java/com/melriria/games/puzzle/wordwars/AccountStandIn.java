package com.melriria.games.puzzle.wordwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.UUID;

/**
 * Plain stand-in for sign-in and push, which have no service here: each token is made once per
 * install and kept in the platform's preferences, so the server is told once.
 */
final class AccountStandIn {
    private AccountStandIn() {
    }

    static String token(String kind) {
        Preferences preferences = Gdx.app.getPreferences("accountstandin");
        if (!preferences.contains(kind)) {
            preferences.putString(kind, kind + "-" + UUID.randomUUID()).flush();
        }
        return preferences.getString(kind);
    }
}
