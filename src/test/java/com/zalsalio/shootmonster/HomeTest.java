/*
 * Checks the home menu and the screens it leads to: launch, New Game and Continue, the best-score
 * dialog, the More Apps screen and the settings panel with share, sound and help. Host.next builds
 * whatever activity the last one started, so each test follows the real chain of intents. Saved
 * progress lives in the GameState singleton, the best player in the preferences read through
 * PreferencesStore, and until the app is marked installed New Game and Continue go to the
 * instructions first. Host.end clears the singleton and the sound flag after each test.
 */
package com.zalsalio.shootmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalsalio.shootmonster.game.GameState;
import com.zalsalio.shootmonster.game.PreferencesStore;
import com.zalsalio.shootmonster.game.SoundSettings;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void end() {
        Host.end();
    }

    @Test
    public void launcherOpensTheMenuWithSettingsAndBanner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this checks that the menu is the
        // app's launch screen.
        HomeActivity home = (HomeActivity) Host.next(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertEquals("New Game", Host.text(home, R.id.tvNewGame));
        assertEquals("Continue", Host.text(home, R.id.tvContinue));
        assertEquals("Best Score", Host.text(home, R.id.tvBestScore));
        assertEquals("More Apps", Host.text(home, R.id.tvMoreApps));
        assertTrue(home.findViewById(R.id.ivHomeSetting).isShown());
        View banner = ((ViewGroup) home.findViewById(R.id.llHomeAddView)).getChildAt(0);
        // The banner must be an AdView inside the ad row and on screen.
        assertTrue(banner instanceof AdView && banner.isShown());
    }

    @Test
    public void newGameOpensTheInstructionsOnFirstLaunchOnlyAndClearsTheSavedGame() throws Exception {
        HomeActivity home = Host.home();
        // A level set beforehand must be reset to 1 by New Game, which starts a fresh saved game.
        GameState.getInstance().setLevel(4);
        home.findViewById(R.id.tvNewGame).performClick();
        assertEquals(1, GameState.getInstance().getLevel());

        // On a first launch New Game goes to the instructions, whose OK finishes them and starts
        // the game with isContinue false.
        Activity instructions = Host.next(home);
        assertTrue(instructions instanceof InstructionActivity);
        instructions.findViewById(R.id.tvOk).performClick();
        assertTrue(instructions.isFinishing());
        GameActivity game = (GameActivity) Host.next(instructions);
        assertFalse(game.getIntent().getBooleanExtra("isContinue", true));

        // A second New Game goes straight to the game, so the instructions show only once.
        home.findViewById(R.id.tvNewGame).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void continueStartsFromTheCompletedLevelLeftWithOk() throws Exception {
        HomeActivity home = Host.home();
        // Continue also opens the instructions while the app is not marked installed;
        // markInstalled skips them from then on.
        home.findViewById(R.id.tvContinue).performClick();
        assertTrue(Host.next(home) instanceof InstructionActivity);
        new PreferencesStore(home).markInstalled();

        home.findViewById(R.id.tvNewGame).performClick();
        GameActivity game = (GameActivity) Host.next(home);
        GameView view = game.findViewById(R.id.gameView);
        Host surface = Host.play(game);
        // A score of 500 with two extra lives completes level 1 after 61 s, and its OK button
        // leaves the game with that state kept for Continue.
        view.score = 500;
        view.extraLives = 2;
        Host.idle(61000);
        assertEquals("Level Completed..!!!", Host.text(view.dialog, R.id.tvDialogTitle));
        assertEquals("OK", view.negativeButton.getText().toString());
        view.negativeButton.performClick();
        assertTrue(game.isFinishing());
        // Taking the surface away ends the first game's thread before the second GameActivity
        // starts, so only one game thread runs.
        view.surfaceDestroyed(surface);

        // Continue resumes at level 2 with the target raised by one targetStep over the 500
        // points, the two lives and the speed the first view had after completing the level.
        home.findViewById(R.id.tvContinue).performClick();
        GameActivity next = (GameActivity) Host.next(home);
        GameView nextView = next.findViewById(R.id.gameView);
        Host.play(next);
        assertEquals("2", Host.text(next, R.id.tvLevel));
        assertEquals(String.valueOf(500 + view.targetStep), Host.text(next, R.id.tvTargetScore));
        assertEquals("500", Host.text(next, R.id.tvTotalScore));
        assertEquals("2", Host.text(next, R.id.tvRemainingLife));
        assertEquals(view.monsterSpeed, nextView.monsterSpeed, 0);
    }

    @Test
    public void bestScoreShowsTheStoredNameAndScore() throws Exception {
        HomeActivity home = Host.home();
        home.findViewById(R.id.tvBestScore).performClick();
        Dialog none = ShadowDialog.getLatestDialog();
        // With nothing saved the dialog shows an empty name and 0.
        assertEquals("", Host.text(none, R.id.tvBestPlayerName));
        assertEquals("0", Host.text(none, R.id.tvBestScore));

        // Saved through the same store, so the next press reads Ann and 42.
        new PreferencesStore(home).savePlayer("Ann", 42);
        home.findViewById(R.id.tvBestScore).performClick();
        Dialog best = ShadowDialog.getLatestDialog();
        assertTrue(best.isShowing());
        assertEquals("Ann", Host.text(best, R.id.tvBestPlayerName));
        assertEquals("42", Host.text(best, R.id.tvBestScore));
    }

    @Test
    public void moreAppsAddsItsBannerOnceLoadedRemovesItOnFailureAndOpensTheStorePage() throws Exception {
        HomeActivity home = Host.home();
        home.findViewById(R.id.tvMoreApps).performClick();
        MoreAppsActivity more = (MoreAppsActivity) Host.next(home);
        ViewGroup banner = more.findViewById(R.id.llAdView);
        // The banner view is already in the row before any load, and after a successful load it is
        // still the only child.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        more.adView.loadAd(new AdRequest.Builder().build());
        Host.idle(10);
        assertEquals(1, banner.getChildCount());
        // A failed load removes the banner view itself, where the game screen only hides its row.
        new MoreAppsAdListener(more, (android.widget.LinearLayout) banner).onAdFailedToLoad(0);
        assertEquals(0, banner.getChildCount());

        // The game's tile opens a view intent on its store page.
        more.findViewById(R.id.rlShootMonsterApp).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/details?id=com.example.game", store.getDataString());
    }

    @Test
    public void settingsPanelSharesTogglesSoundShowsHelpAndClosesOnATapElsewhere() throws Exception {
        HomeActivity home = Host.home();
        View share = home.findViewById(R.id.ivSettingShare);
        View volume = home.findViewById(R.id.ivSettingVolume);
        // The resting top is kept so the test can check that the slide-out brings the button back
        // there, within a pixel.
        int restingTop = share.getTop();

        home.findViewById(R.id.ivHomeSetting).performClick();
        Host.idle(500);
        assertTrue(share.isShown());
        // Opening slides the share button up from that top within 500 ms.
        assertTrue(share.getTop() < restingTop);

        // Share starts a chooser wrapping a send intent whose text names the game.
        share.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Shoot the Monster"));

        // Each press flips SoundSettings.soundEnabled and swaps the button's drawable between mute
        // and on.
        volume.performClick();
        assertFalse(SoundSettings.soundEnabled);
        assertEquals(R.drawable.volume_mute, shadowOf(volume.getBackground()).getCreatedFromResId());
        volume.performClick();
        assertTrue(SoundSettings.soundEnabled);
        assertEquals(R.drawable.volume_on, shadowOf(volume.getBackground()).getCreatedFromResId());

        home.findViewById(R.id.ivSettingHelp).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());

        // A down at (5, 200) on the root layout, away from the panel, dismisses the help dialog
        // and slides the panel back, leaving the share button invisible at its resting top.
        home.findViewById(R.id.rlParent).dispatchTouchEvent(Host.touch(MotionEvent.ACTION_DOWN, 5, 200));
        Host.idle(500);
        assertFalse(help.isShowing());
        assertEquals(View.INVISIBLE, share.getVisibility());
        assertEquals(restingTop, share.getTop(), 1);
    }

    @Test
    public void settingsPanelIgnoresTapsWhileItMovesAndAMenuTapOnlyClosesIt() throws Exception {
        HomeActivity home = Host.home();
        View settings = home.findViewById(R.id.ivHomeSetting);
        View share = home.findViewById(R.id.ivSettingShare);
        int restingTop = share.getTop();

        settings.performClick();
        // The second click comes while the panel is still moving and is expected to be ignored, so
        // the panel ends up open.
        settings.performClick();
        Host.idle(500);
        assertTrue(share.isShown());
        assertTrue(share.getTop() < restingTop);

        // With the panel open, New Game starts nothing and only closes the panel.
        home.findViewById(R.id.tvNewGame).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        Host.idle(500);
        assertEquals(View.INVISIBLE, share.getVisibility());
        assertEquals(restingTop, share.getTop(), 1);
    }
}
