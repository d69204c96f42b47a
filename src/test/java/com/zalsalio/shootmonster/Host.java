package com.zalsalio.shootmonster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import com.zalsalio.shootmonster.game.GameState;
import com.zalsalio.shootmonster.game.SoundSettings;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/** Plays the phone's parts that Robolectric leaves out: starting activities, the game's surface and time. */
class Host extends ShadowSurfaceView.FakeSurfaceHolder {

    /**
     * The views given a surface, so that end() can take each one away.
     */
    private static final List<GameView> PLAYING = new ArrayList<>();

    private final Bitmap frame;

    Host(GameView view) {
        // One bitmap is reused for every frame, sized to the game's screen.
        frame = Bitmap.createBitmap(view.screenWidth, view.screenHeight, Bitmap.Config.ARGB_8888);
    }

    /** A frame's canvas, given once a display's frame (16 ms) has passed. */
    @Override
    public Canvas lockCanvas(Rect dirty) {
        try {
            // Paces the game thread like a display and keeps it from spinning.
            Thread.sleep(16);
        } catch (InterruptedException e) {
            return null;
        }
        return new Canvas(frame);
    }

    /** Builds and shows the activity that the intent names. */
    static Activity next(Intent intent) throws Exception {
        // The intent must name a component; an implicit intent has none and fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds and shows the activity that the given one started last. */
    static Activity next(Activity from) throws Exception {
        return next(shadowOf(from).getNextStartedActivity());
    }

    static HomeActivity home() throws Exception {
        return (HomeActivity) next(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    static GameActivity game() throws Exception {
        return (GameActivity) next(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("isContinue", false));
    }

    static void idle(long millis) {
        // Moves the looper's clock ahead and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper's tasks one at a time until done holds, as animations run whole in one idle. */
    static void runUntil(BooleanSupplier done) {
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Gives the game its surface, as Android does once the screen shows; the game thread starts. */
    static Host play(GameActivity activity) {
        GameView view = activity.findViewById(R.id.gameView);
        Host host = new Host(view);
        view.surfaceCreated(host);
        PLAYING.add(view);
        // Lets the game thread start and the first screen updates run.
        idle(100);
        return host;
    }

    /**
     * Takes the surfaces away, as Android does when the screen goes, so the game threads end; and
     * forgets the process-wide state, as a new process would.
     */
    static void end() {
        for (GameView view : PLAYING) {
            view.surfaceDestroyed(null);
        }
        PLAYING.clear();
        // Clears the shared GameState, so the next test does not see this one's level or score.
        GameState.setInstance(null);
        SoundSettings.soundEnabled = true;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits up to 3 s, in real time, for what the game thread does. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 600 tries of 5 ms each make up the 3 s.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
        }
        return done.getAsBoolean();
    }

    static MotionEvent touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }
}
