/*
 * Runnable that holds a whole-second count and passes it to the host's time display when run;
 * GameCountdownTimer posts it to the UI thread.
 */
package com.zalsalio.shootmonster;

class CountdownTick implements Runnable {

    final GameCountdownTimer timer;
    private final int seconds;

    CountdownTick(GameCountdownTimer gameCountdownTimer, int timerLeft) {
        this.timer = gameCountdownTimer;
        seconds = timerLeft;
    }

    @Override
    public void run() {
        this.timer.gameView.host.updateTime(this.seconds);
    }

}
