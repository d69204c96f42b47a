/*
 * Hosts the game surface and turns the game's callbacks into on-screen score, level, lives and
 * timer text. onCreate must run first: it binds the views, loads the banner ad, builds the pause
 * dialog and registers this activity as click listener for the header icons and dialog buttons and
 * as touch listener for the surface. Taps on the surface fire bullets unless the settings panel is
 * open, in which case the tap only closes the panel and resumes play. Pausing is shared between
 * the settings panel, the pause dialog and stoppedInBackground, which onStop sets and onResume
 * consumes to pause the game on return from background.
 */
package com.zalsalio.shootmonster;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalio.shootmonster.game.GameCallback;
import com.zalsalio.shootmonster.component.CustomTextView;
import com.zalsalio.shootmonster.component.SettingsView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GameActivity extends Activity implements OnClickListener, OnTouchListener, GameCallback {
	private GameView gameView;
	private ProgressBar timerProgress;
	private Animation zoomInAnim;
	private ImageView lifeImg;
	private CustomTextView totalScoreTxt, targetScoreTxt, levelTxt, remainingLifeTxt, timerTxt;
	private Dialog pauseDialog;
	private SettingsView settingsView;
	// Set when the activity is stopped so the pause dialog is shown on return.
	boolean stoppedInBackground = false;
	LinearLayout adLayout;

	private AdView adView;

	/**
	 * Builds an untitled, non-cancelable dialog, so the back key does not close it and the player
	 * leaves it through its Home, Reset or Play button, each routed to onClick.
	 */
	public Dialog createPauseDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.dialog_bg));
		dialog.setContentView(R.layout.pause_dialog);
		dialog.setCancelable(false);

		Button home = (Button) dialog.findViewById(R.id.btnHome);
		home.setOnClickListener(this);
		Button reset = (Button) dialog.findViewById(R.id.btnReset);
		reset.setOnClickListener(this);
		Button play = (Button) dialog.findViewById(R.id.btnPlay);
		play.setOnClickListener(this);

		return dialog;
	}

	@Override
	public void updateScore(int totalScore) {
		totalScoreTxt.setText("" + totalScore);
	}

	@Override
	public void updateLevel(int targetScore, int level) {
		targetScoreTxt.setText(targetScore + "");
		levelTxt.setText(level + "");
	}

	@Override
	public void updateLives(int life, boolean isRedLifePlaced) {
		remainingLifeTxt.setText("" + life);
		if (isRedLifePlaced) {
			lifeImg.startAnimation(zoomInAnim);

		}
	}

	@Override
	public void updateTime(int timer) {
		timerProgress.setProgress(timer);
		timerTxt.setText("" + (timer));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivGameScreenSetting:
			if (settingsView.isExpanded()) {
				settingsView.close();
				gameView.setPaused(false);
			} else {
				settingsView.open();
				gameView.setPaused(true);
			}
			break;
		// With the settings panel open, a press on the pause icon only closes the panel and
		// resumes play instead of showing the pause dialog.
		case R.id.ivPause:
			if (settingsView.isExpanded()) {
				settingsView.close();
				gameView.setPaused(false);
			} else {
				gameView.setPaused(true);
				pauseDialog.show();
			}
			break;
		case R.id.btnHome:
			pauseDialog.dismiss();
			finish();
			break;
		case R.id.btnPlay:
			pauseDialog.dismiss();
			gameView.setPaused(false);
			break;
		// Reset restarts the current level through startLevel rather than calling
		// setPaused(false).
		case R.id.btnReset:
			pauseDialog.dismiss();
			gameView.startLevel();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_activity);
		adLayout = (LinearLayout) findViewById(R.id.llGameAddView);
		// The banner is built in code and added to llGameAddView before its first load, and its
		// listener is attached after loadAd is called.
		adView = new AdView(GameActivity.this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		final AdRequest adRequest = new AdRequest.Builder().build();
		adLayout.addView(adView);
		adView.loadAd(adRequest);
		adView.setAdListener(new GameAdListener(this));

		settingsView = new SettingsView(this);
		gameView = (GameView) findViewById(R.id.gameView);
		((ImageView) findViewById(R.id.ivGameScreenSetting)).setOnClickListener(this);
		((ImageView) findViewById(R.id.ivPause)).setOnClickListener(this);
		lifeImg = (ImageView) findViewById(R.id.ivLife);
		// Loaded once here and reused by each call to updateLives.
		zoomInAnim = AnimationUtils.loadAnimation(this, R.drawable.zoomin_anim);
		zoomInAnim.setRepeatCount(2);
		RelativeLayout settingLayout = (RelativeLayout) findViewById(R.id.rlGameScreenSetting);
		settingLayout.addView(settingsView.getSettingView());
		timerProgress = (ProgressBar) findViewById(R.id.progressBar);
		// The timer bar holds 0 to 60, matching the values updateTime passes to setProgress.
		timerProgress.setMax(60);
		totalScoreTxt = (CustomTextView) findViewById(R.id.tvTotalScore);
		targetScoreTxt = (CustomTextView) findViewById(R.id.tvTargetScore);
		levelTxt = (CustomTextView) findViewById(R.id.tvLevel);
		remainingLifeTxt = (CustomTextView) findViewById(R.id.tvRemainingLife);
		timerTxt = (CustomTextView) findViewById(R.id.tvGameTimer);

		TextView gameOverTxt = (TextView) findViewById(R.id.tvGameOver);
		gameView.setCenterTextView(gameOverTxt);

		SurfaceHolder holder = gameView.getHolder();
		// Putting the surface on top with a transparent pixel format lets the layout behind it
		// show through wherever the game draws nothing.
		gameView.setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSPARENT);
		pauseDialog = createPauseDialog();
		// The isContinue flag reaches the game view only when the launching intent carries extras;
		// otherwise the view keeps its own default.
		if (getIntent().getExtras() != null)
			gameView.setContinueFlag(getIntent().getExtras().getBoolean("isContinue"));

		gameView.setOnTouchListener(this);
	}

	@Override
	protected void onDestroy() {
		// Closes the panel, dismisses a showing pause dialog so its window does not outlive the
		// activity, frees the banner and releases the game's sound pool.
		super.onDestroy();
		if (settingsView.isExpanded())
			settingsView.close();
		if (pauseDialog.isShowing())
			pauseDialog.dismiss();
		if (adView != null)
			adView.destroy();
		gameView.soundPool.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null)
			adView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
		// On return from background the game is paused behind the pause dialog, unless the game
		// view or the pause dialog is already showing a dialog, so two are not stacked.
		if (stoppedInBackground) {
			stoppedInBackground = false;
			if (!gameView.isDialogShowing() && !pauseDialog.isShowing()) {
				pauseDialog.show();
				gameView.setPaused(true);
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stoppedInBackground = true;
		// Closing the panel here means it is already shut when onResume later shows the pause
		// dialog.
		if (settingsView.isExpanded())
			settingsView.close();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch; only ACTION_DOWN fires, so one press gives one
		// bullet however far the finger then moves.
		if (settingsView.isExpanded()) {
			settingsView.close();
			gameView.setPaused(false);
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				gameView.fireBullet(event);
			}
		}
		return true;
	}

}
