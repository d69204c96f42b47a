/*
 * Game loop thread that, while running and not paused, locks the surface canvas, advances the game
 * by the milliseconds since the previous drawn frame, draws, and posts the canvas. While paused it
 * keeps looping without touching the surface. setRunning(false) ends the loop.
 */
package com.zalsalio.shootmonster;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class GameThread extends Thread {

    final GameView gameView;
    private SurfaceHolder holder;
    /**
     * Volatile, so setRunning from another thread is seen by the loop.
     */
    private volatile boolean running = true;
    Canvas canvas = null;
    /**
     * Set at construction, so the first frame's elapsed time includes any delay before start().
     */
    long lastFrameTime = System.currentTimeMillis();

    public GameThread(GameView gamePanel, SurfaceHolder holder) {
        this.gameView = gamePanel;
        this.holder = holder;
        setName("Thread");
    }

    public void setRunning(boolean run) {
        this.running = run;
    }

    @Override
    public void run() {
        while (running) {
            try {
                if (!this.gameView.paused) {
                    canvas = holder.lockCanvas(null);
                    synchronized (holder) {
                        long time = System.currentTimeMillis();
                        double elapsedTimeMS = time - lastFrameTime;
                        this.gameView.updateGame(elapsedTimeMS);
                        this.gameView.drawGame(canvas);
                        // Updated only on drawn frames, so after a 3000 ms pause the next elapsed
                        // time is about 3000 ms.
                        lastFrameTime = time;
                    }
                } else {
                    canvas = null;
                }
            } catch (Exception e) {
                // The exception is printed and the loop carries on with the next frame.
                e.printStackTrace();
            } finally {
                // The paused branch sets canvas to null, so nothing is posted then.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

}
