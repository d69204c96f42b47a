/*
 * Pairs a player's name with a best score, the two values PreferencesStore saves and loads, and
 * also holds a rank and a lives count that PreferencesStore does not fill.
 */
package com.zalsalio.shootmonster.model;

//it holds individual player top score with his name.
public class PlayerScore {

    private String playerName;
    private int bestScore;
    /**
     * Package-private, so classes in this package can also set these directly; both start at 0.
     */
    int rank;
    int lives;

    public String getPlayerName() {
        return this.playerName;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getBestScore() {
        return this.bestScore;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public int getLives() {
        return this.lives;
    }

}
