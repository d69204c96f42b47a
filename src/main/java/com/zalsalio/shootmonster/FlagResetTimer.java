package com.zalsalio.shootmonster;

import android.os.CountDownTimer;

/**
 * Clears fireCooldown once its time runs out, allowing the next shot.
 */
class FlagResetTimer extends CountDownTimer {

    final GameView gameView;

    FlagResetTimer(GameView view, long totalMilliseconds, long tickFrequency) {
        super(totalMilliseconds, tickFrequency);
        gameView = view;
    }

    @Override
    public void onFinish() {
        gameView.fireCooldown = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

}
