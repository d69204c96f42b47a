/*
 * Stores the player's name and best score, plus a first-run flag, in the private preferences file
 * "mypref". The constructor creates one editor, and every write method reuses it and commits
 * synchronously, so the values are on disk when the call returns.
 */
package com.zalsalio.shootmonster.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalsalio.shootmonster.model.PlayerScore;

public class PreferencesStore {

    Context context;
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;


    /**
     * The lint check for an uncommitted editor is suppressed because commit happens later, in each
     * write method.
     */
    @SuppressLint("CommitPrefEdits")
    public PreferencesStore(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    public PlayerScore loadPlayer() {
        PlayerScore player = new PlayerScore();
        // Missing keys give an empty name and a best score of 0.
        player.setPlayerName(this.preferences.getString("player name", ""));
        player.setBestScore(this.preferences.getInt("best score", 0));
        return player;
    }

    public void savePlayer(String name, int bestScore) {
        editor.putString("player name", name);
        editor.putInt("best score", bestScore);
        editor.commit();

    }

    public boolean isFreshInstall() {
        // True until markInstalled has run, because the key is absent on a first launch.
        return this.preferences.getBoolean("fresh install", true);
    }

    public void markInstalled() {
        editor.putBoolean("fresh install", false);
        editor.commit();
    }
}
