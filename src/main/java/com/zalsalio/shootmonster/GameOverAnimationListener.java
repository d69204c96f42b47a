/*
 * When an animation it listens to ends, it clears the centre banner text and asks the game handler
 * to show the result dialog; the start and repeat callbacks do nothing.
 */
package com.zalsalio.shootmonster;

import android.view.animation.Animation;

class GameOverAnimationListener implements Animation.AnimationListener {

    final GameView gameView;

    GameOverAnimationListener(GameView view) {
        gameView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        gameView.centerTextView.setText("");
        // The dialog is sent through the handler, not built here.
        gameView.handler.sendEmptyMessage(gameView.msgResultDialog);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
