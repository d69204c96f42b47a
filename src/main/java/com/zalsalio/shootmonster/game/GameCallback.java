package com.zalsalio.shootmonster.game;

/**
 * Listener for game events; the numbers passed depend on whoever implements and calls it.
 */
public interface GameCallback {
    void onTargetHit(int scoreIncrement);

    void onStateChanged(int activeCount, boolean active);

    void onLevelChanged(int targetCount);

    void onScoreChanged(int score, int level);
}
