/*
 * A single process-wide holder for the current game's score, level, speed, extra lives and target
 * score. getInstance creates it on first use, and every later call returns the same object.
 * setInstance replaces that object, and passing null makes the next getInstance build a fresh one.
 * A fresh state has level 1 and every other field at 0.
 */
package com.zalsalio.shootmonster.game;

public class GameState {
    private static GameState instance;

    private int score;
    private int level;
    private float speed;
    private int extraLives;
    private int targetScore;

    private GameState() {
        // Level starts at 1; score, extra lives, target score and speed start at 0.
        this.level = 1;
    }

    public static GameState getInstance() {
        // Created only when no instance exists yet, including after setInstance(null).
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    public static void setInstance(GameState instance) {
        GameState.instance = instance;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return this.score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    public void setTargetScore(int targetScore) {
        this.targetScore = targetScore;
    }

    public int getTargetScore() {
        return this.targetScore;
    }

    public void setExtraLives(int extraLives) {
        this.extraLives = extraLives;
    }

    public int getExtraLives() {
        return this.extraLives;
    }

    public float getSpeed() {
        return this.speed;
    }
}
