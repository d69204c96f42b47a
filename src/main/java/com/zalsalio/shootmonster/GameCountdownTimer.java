/*
 * Countdown for a level that on every tick stores the remaining milliseconds on the game view and
 * posts the whole seconds to the UI thread.
 */
package com.zalsalio.shootmonster;

import android.os.CountDownTimer;

class GameCountdownTimer extends CountDownTimer {

    final GameView gameView;

    GameCountdownTimer(GameView gameView, long totalMilliseconds, long tickFrequency) {
        super(totalMilliseconds, tickFrequency);
        this.gameView = gameView;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        gameView.levelTimeLeft = millisUntilFinished;
        // Integer division truncates, e.g. 1999 ms gives 1, so the end branch below fires with
        // between one and two seconds still left.
        int timeLeft = (int) (millisUntilFinished / 1000);
        gameView.activity.runOnUiThread(new CountdownTick(this, timeLeft));
        if (timeLeft == 1) {
            gameView.handler.sendEmptyMessage(gameView.msgEndBanner);
            gameView.host.updateTime(0);
            // Zeroing levelTimeLeft lets the handler's under-1000 checks treat the level as timed
            // out.
            gameView.levelTimeLeft = 0;
        }
    }

}
