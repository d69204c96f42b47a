package com.zalsalio.shootmonster;

import android.os.CountDownTimer;

/**
 * Clears bonusActive once its time runs out, so the next monster that comes round is an extra life.
 */
class FlagResetTimer extends CountDownTimer {

    final GameView gameView;

    FlagResetTimer(GameView view, long totalMilliseconds, long tickFrequency) {
        super(totalMilliseconds, tickFrequency);
        gameView = view;
    }

    @Override
    public void onFinish() {
        gameView.bonusActive = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

}
