package com.zalsalio.shootmonster.game;

/**
 * Told of the values that the game screen shows, whenever the game changes them.
 */
public interface GameCallback {
    void updateScore(int score);

    void updateLives(int lives, boolean hit);

    void updateTime(int seconds);

    void updateLevel(int targetScore, int level);
}
