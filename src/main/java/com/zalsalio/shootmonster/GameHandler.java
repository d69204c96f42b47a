/*
 * Dispatches on the message code to update the game view's score, lives, time and level labels,
 * start the bonus and level timers, run the end banner and show the result dialog. The result case
 * compares the score with the stored best and decides between level completed and game over. A
 * completed level raises speed, target and level. An interstitial is shown if one is already
 * loaded. Code 7 pauses the game and starts the banner animation; GameOverAnimationListener sends
 * msgResultDialog when an animation ends.
 */
package com.zalsalio.shootmonster;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalio.shootmonster.game.PreferencesStore;
import com.zalsalio.shootmonster.game.SoundSettings;

// Applies game state changes to the UI, selected by the message code.
class GameHandler extends Handler {

    final GameView gameView;

    GameHandler(GameView gameView) {
        this.gameView = gameView;
    }

    @Override
    public void handleMessage(Message msg) {

        // Senders pass GameView fields such as msgEndBanner and msgResultDialog as the code, so
        // those fields must match the literals below.
        switch (msg.what) {
            case 0: {
                this.gameView.host.updateScore(this.gameView.score);
                break;
            }
            case 1: {
                // The hit flag goes along with the life count so the host can show both.
                this.gameView.host.updateLives(this.gameView.extraLives, this.gameView.hitFlag);
                break;
            }
            case 2: {
                // A new store is built on each result, and loadPlayer is called again for every
                // value read.
                PreferencesStore scoreStore = new PreferencesStore(this.gameView.activity);

                String message = "";
                // Strictly greater, so a score equal to the stored best hides the name input and
                // reads as "Your Score".
                if (this.gameView.score > scoreStore.loadPlayer().getBestScore()) {
                    this.gameView.nameInput.setVisibility(View.VISIBLE);
                    this.gameView.nameInput.setText(scoreStore.loadPlayer().getPlayerName());
                    // Puts the cursor after the prefilled name.
                    this.gameView.nameInput.setSelection(this.gameView.nameInput.getText().length());
                    message = "New Score : " + this.gameView.score;
                } else {
                    this.gameView.nameInput.setVisibility(View.GONE);
                    message = "Your Score : " + this.gameView.score;
                }

                // The level is passed when the time ran out with the target score reached.
                if (this.gameView.levelTimeLeft < 1000 && this.gameView.score >= this.gameView.targetScore) {
                    if (SoundSettings.soundEnabled) {
                        // Sound index 2 marks a completed level, and its stream id is kept on the
                        // view, unlike the loss sound below.
                        this.gameView.soundStreamId = this.gameView.soundPool.play(this.gameView.soundIds[2], 1.0f, 1.0f, 1, 0, 1.0f);
                    }
                    // gameOver is true on this passed-level path and false on the lost path below.
                    this.gameView.gameOver = true;
                    // Stores the score reached before speed, target and level move on.
                    this.gameView.setPreviousLevelScore(this.gameView.score);
                    // Each completed level speeds monsters up by speedStep and raises the
                    // target by targetStep above the current score, e.g. score 40 and targetStep 20
                    // give target 60.
                    this.gameView.monsterSpeed = this.gameView.monsterSpeed + this.gameView.speedStep;
                    this.gameView.targetScore = this.gameView.score + this.gameView.targetStep;
                    this.gameView.level++;

                    this.gameView.negativeButton.setText(this.gameView.activity.getResources().getString(R.string.dialog_ok));
                    this.gameView.positiveButton.setText(this.gameView.activity.getResources().getString(R.string.dialog_next_level));
                    // The second line shows the stored name and best score, not the score just
                    // reached.
                    this.gameView.dialog.showResult("Level Completed..!!!",
                            "" + scoreStore.loadPlayer().getPlayerName() + "   " + scoreStore.loadPlayer().getBestScore(),
                            message);
                } else {
                    if (SoundSettings.soundEnabled) {
                        // Sound index 1 marks a loss.
                        this.gameView.soundPool.play(this.gameView.soundIds[1], 1.0f, 1.0f, 1, 0, 1.0f);
                    }
                    this.gameView.gameOver = false;
                    this.gameView.negativeButton.setText(this.gameView.activity.getResources().getString(R.string.dialog_ok));
                    this.gameView.positiveButton.setText(this.gameView.activity.getResources().getString(R.string.dialog_play_again));
                    this.gameView.dialog.showResult("Game Over..!!!",
                            "" + scoreStore.loadPlayer().getPlayerName() + " " + scoreStore.loadPlayer().getBestScore(),
                            message);
                }
                // Shown only if it has already loaded, and nothing here requests a new one.
                if (this.gameView.interstitialAd.isLoaded()) {
                    this.gameView.interstitialAd.show();
                }
                break;
            }
            case 3: {
                this.gameView.startBonusTimer();
                break;
            }
            case 4: {
                // Code 4 shows shotCount in the time label.
                this.gameView.host.updateTime(this.gameView.shotCount);
                break;
            }
            case 5: {
                // The shot count is reset before the level timer restarts.
                this.gameView.shotCount = 0;
                this.gameView.startLevelTimer();
                break;
            }
            case 6: {
                this.gameView.host.updateLevel(this.gameView.targetScore, this.gameView.level);
                break;
            }
            case 7: {
                this.gameView.setPaused(true);

                // Under one second left means the countdown ran out, so the banner reads "Times
                // Up", and any other end reads "Game Over".
                if (this.gameView.levelTimeLeft < 1000) {
                    this.gameView.centerTextView.setText("Times Up!!!");
                } else {
                    this.gameView.centerTextView.setText("Game Over!!!");
                }
                this.gameView.centerTextView.startAnimation(this.gameView.zoomAnimation);
                break;
            }
            // Unknown codes are ignored.
            default: {
            }
        }
    }

}
