/*
 * Drives a GameActivity through Robolectric to check what the player meets during play: the
 * settings panel, shooting, the level timer, the result and pause dialogs, the extra-life bonus,
 * the ads and the HUD font. Each test builds a fresh activity with isContinue false and gives the
 * GameView its surface through Host.play, which starts the game thread. Two clocks are mixed:
 * Host.idle advances the main looper's virtual time for timers, delays and animations, while
 * Host.waitFor polls in real time for what the game thread does. Host.end then takes the surfaces
 * back, so those threads stop, and resets the shared game state and sound flag.
 */
package com.zalsalio.shootmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalsalio.shootmonster.game.PreferencesStore;
import com.zalsalio.shootmonster.model.PlayerScore;
import com.zalsalio.shootmonster.model.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Kept so that tests can walk the activity through pause, stop, restart and resume as the
     * system would.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private GameView view;

    @Before
    public void start() {
        // setup() runs create, start and resume, but no surface is given yet, so no game thread
        // runs until Host.play.
        controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("isContinue", false)).setup();
        game = controller.get();
        view = game.findViewById(R.id.gameView);
    }

    @After
    public void end() {
        // Without this, game threads from one test would keep running into the next, and the
        // GameState singleton and sound flag would carry over.
        Host.end();
    }

    @Test
    public void settingsPanelPausesPlayAndATapOnTheGameClosesItAndResumesWithoutAShot() {
        Host.play(game);
        // Opening the panel pauses the game at once, while its slide-in needs the 500 ms idle
        // before the share button is shown.
        game.findViewById(R.id.ivGameScreenSetting).performClick();
        assertTrue(view.paused);
        Host.idle(500);
        View share = game.findViewById(R.id.ivSettingShare);
        assertTrue(share.isShown());

        // A down at (160, 200) must only close the panel and resume; the empty bullet list shows
        // that the tap was not also taken as a shot.
        view.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_DOWN, 160, 200));
        assertFalse(view.paused);
        assertTrue(view.bullets.isEmpty());
        // The panel slides out over the next 500 ms and is left invisible, not gone.
        Host.idle(500);
        assertEquals(View.INVISIBLE, share.getVisibility());
    }

    @Test
    public void aTapFiresTowardItAndAHitMonsterScoresItsPointsAndFalls() throws Exception {
        Host.play(game);
        // With zero speed the monster stays where it is put, so the shot's path to it is fixed.
        view.monsterSpeed = 0;
        Sprite red = view.monsters.get(0);
        // Gives the first monster a known image, index 3 and the points pointsFor(3) returns,
        // which is 3, then moves it to x 230 so that a tap at x 220 on its row lands on it.
        red.setImage(BitmapFactory.decodeResource(game.getResources(), R.drawable.red_monster_1));
        red.setImageIndex(3);
        red.setPoints(view.pointsFor(3));
        red.getPosition().setX(230);

        view.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_DOWN, 220, red.getPosition().getY()));
        // The tap turns the cannon toward it; a rotation leaves a non-zero MSKEW_X, minus the sine
        // of the angle, in the cannon's matrix.
        float[] cannon = new float[9];
        view.cannonMatrix.getValues(cannon);
        assertNotEquals(0, cannon[Matrix.MSKEW_X], 0.01);
        assertTrue(shadowOf(view.soundPool).wasResourcePlayed(R.raw.shoot));

        // The bullet moves on the game thread, so the hit is awaited in real time; the first score
        // popup then carries the 3 points.
        assertTrue(Host.waitFor(() -> !view.deadMonsters.isEmpty()));
        assertEquals(3, ((PlayerScore) view.scorePopups.get(0)).getBestScore());
        // The short idle lets the main looper show the new total.
        Host.idle(10);
        assertEquals("3", Host.text(game, R.id.tvTotalScore));
    }

    @Test
    public void levelTimerCountsDownThenTimesUpIntoTheResultDialog() {
        Host.play(game);
        // Having reached the target makes the time-up a completed level rather than game over.
        view.score = view.targetScore;
        // Ten seconds of looper time leave 50 on the timer and on the progress bar, so a level
        // starts with 60 seconds.
        Host.idle(10000);
        assertEquals("50", Host.text(game, R.id.tvGameTimer));
        assertEquals(50, ((ProgressBar) game.findViewById(R.id.progressBar)).getProgress());

        // Stepping one task at a time stops as soon as the view pauses, so the "Times Up!!!" text
        // is read before the dialog's delay has passed; a single long idle would run past it.
        Host.runUntil(() -> view.paused);
        assertEquals("Times Up!!!", view.centerTextView.getText().toString());
        assertEquals("0", Host.text(game, R.id.tvGameTimer));
        // The result dialog comes about 2 s later with the level-change sound, and with the name
        // field shown since no stored best beats this score.
        Host.idle(2000);
        assertTrue(view.dialog.isShowing());
        assertEquals("Level Completed..!!!", Host.text(view.dialog, R.id.tvDialogTitle));
        assertTrue(shadowOf(view.soundPool).wasResourcePlayed(R.raw.level_change));
        assertEquals(View.VISIBLE, view.nameInput.getVisibility());
    }

    @Test
    public void resultDialogSavesTheBestScoreThenPlaysAgainOrGoesHome() {
        // Reads the same preferences that the game writes, so it can check what the dialog saved.
        PreferencesStore store = new PreferencesStore(game);
        Host.play(game);
        // Thirty points is short of the target, so 61 s of looper time end the level as game over.
        view.score = 30;
        Host.idle(61000);
        assertEquals("Game Over..!!!", Host.text(view.dialog, R.id.tvDialogTitle));
        view.nameInput.setText("Zed");
        assertEquals("Play Again", view.positiveButton.getText().toString());
        // Play Again saves the typed name with the score as the best, then closes the dialog and
        // resumes.
        view.positiveButton.performClick();
        assertEquals("Zed", store.loadPlayer().getPlayerName());
        assertEquals(30, store.loadPlayer().getBestScore());
        assertFalse(view.dialog.isShowing() || view.paused);

        // A second game over at 40 beats the 30; the field keeps the last name, and an emptied
        // field is saved as "New User" when the negative button, which also finishes the activity,
        // is pressed.
        view.score = 40;
        Host.idle(61000);
        assertEquals("Zed", view.nameInput.getText().toString());
        view.nameInput.setText("");
        view.negativeButton.performClick();
        assertEquals("New User", store.loadPlayer().getPlayerName());
        assertEquals(40, store.loadPlayer().getBestScore());
        assertTrue(game.isFinishing());
    }

    @Test
    public void pauseDialogPlaysResetsGoesHomeAndShowsOnComingBack() {
        Host.play(game);
        // A non-zero score lets the reset be seen bringing it back to 0.
        view.score = 7;
        game.findViewById(R.id.ivPause).performClick();
        // The test keeps this one reference for the later presses, so it expects the same dialog
        // to come back each time.
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing() && view.paused);
        pause.findViewById(R.id.btnPlay).performClick();
        assertFalse(pause.isShowing() || view.paused);

        game.findViewById(R.id.ivPause).performClick();
        pause.findViewById(R.id.btnReset).performClick();
        assertFalse(pause.isShowing() || view.paused);
        assertEquals(0, view.score);

        // Leaving and returning, as the system does when the app goes to the background, must
        // bring back the pause dialog with the game paused.
        controller.pause().stop();
        controller.restart().start().resume();
        assertTrue(pause.isShowing() && view.paused);
        pause.findViewById(R.id.btnHome).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void pausedTimeDoesNotCountAndAnOpenPanelLetsThePauseButtonOnlyCloseIt() {
        // Ten seconds of play and then 5 s with the panel open still read 50, so time spent paused
        // is not counted.
        Host.play(game);
        Host.idle(10000);
        game.findViewById(R.id.ivGameScreenSetting).performClick();
        Host.idle(5000);
        assertEquals("50", Host.text(game, R.id.tvGameTimer));

        // With the panel open the pause button only closes it and resumes; no dialog is opened at
        // all in this test.
        game.findViewById(R.id.ivPause).performClick();
        assertFalse(view.paused || ShadowDialog.getLatestDialog() != null);
        // One more second of play ticks the timer to 49.
        Host.idle(1000);
        assertEquals("49", Host.text(game, R.id.tvGameTimer));
    }

    @Test
    public void comingBackToAnOpenResultDialogAddsNoPauseDialog() {
        Host.play(game);
        // The latest dialog after the level ends is remembered, so that any dialog added on return
        // would be caught by the identity check.
        Host.idle(61000);
        Dialog latest = ShadowDialog.getLatestDialog();
        controller.pause().stop();
        controller.restart().start().resume();
        assertTrue(view.dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == latest);
    }

    @Test
    public void withNoBonusRunningAMonsterComingRoundIsAnExtraLifeAndStartsTheBonus() throws Exception {
        Host.play(game);
        view.monsterSpeed = 0;
        // After 10.1 s the bonus is not yet running, so the next monster to come round is an extra
        // life and starts it.
        Host.idle(10100);
        assertFalse(view.bonusActive);
        assertTrue(comesRoundAsExtraLife(0));
        Host.idle(10);
        assertTrue(view.bonusActive);
        assertFalse(comesRoundAsExtraLife(1));

        // After a further 20.1 s a monster coming round is an extra life again, so the bonus
        // started before has ended by then.
        Host.idle(20100);
        assertTrue(comesRoundAsExtraLife(2));
    }

    /**
     * Pushes a monster to the screen's right edge, waits in real time for the game thread to give
     * it a new image, and compares that image with the extra-life picture through the view's own
     * sameBitmap.
     */
    private boolean comesRoundAsExtraLife(int index) throws InterruptedException {
        Sprite monster = view.monsters.get(index);
        Bitmap before = monster.getImage();
        monster.getPosition().setX(view.screenWidth);
        // Requiring an image other than the one held before makes the check wait for the new lap
        // rather than read the old image.
        assertTrue(Host.waitFor(() -> monster.getImage() != before && monster.getImage() != null));
        return view.sameBitmap(monster.getImage(), BitmapFactory.decodeResource(game.getResources(), R.drawable.awatar_1));
    }

    @Test
    public void bannerShowsWhenAnAdLoadsAndGoesWhenLoadingFailsAndTheInterstitialComesWithTheResult() {
        LinearLayout banner = game.findViewById(R.id.llGameAddView);
        // A failed load hides the whole banner row; the AdView's load posts its success to the
        // main looper, so the short idle is needed before the row shows again.
        new GameAdListener(game).onAdFailedToLoad(0);
        assertEquals(View.GONE, banner.getVisibility());
        ((AdView) banner.getChildAt(0)).loadAd(new AdRequest.Builder().build());
        Host.idle(10);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // When the result dialog shows, a separate full-screen interstitial dialog is expected to
        // show with it.
        Host.play(game);
        Host.idle(61000);
        assertTrue(view.dialog.isShowing());
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertNotSame(view.dialog, interstitial);
        assertTrue(interstitial.isShowing());
    }

    @Test
    public void hudTextUsesTheMonospacedFontThatItsLayoutNames() {
        TextView score = game.findViewById(R.id.tvTotalScore);
        // In a monospaced font "1" and "W" measure the same width, which a proportional font would
        // not give.
        assertEquals(score.getPaint().measureText("1"), score.getPaint().measureText("W"), 0.01);
    }
}
