/*
 * Home menu that wires the settings panel, the menu items and a banner ad, and routes taps to the
 * game, the instructions, the best-score dialog or the more-apps screen. While the settings panel
 * is expanded, a click or a touch on the root only closes it. New Game clears the saved GameState.
 * On a fresh install both New Game and Continue show the instructions first; otherwise they open
 * GameActivity with an isContinue flag. The ad view is paused, resumed and destroyed with the
 * activity.
 */
package com.zalsalio.shootmonster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalio.shootmonster.component.SettingsView;
import com.zalsalio.shootmonster.game.GameState;
import com.zalsalio.shootmonster.game.PreferencesStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class HomeActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    
    private PreferencesStore scoreStore;
    private SettingsView settingManager;
    private AdView adView;
    private RelativeLayout rootLayout;

	/**
	 * A new untitled dialog is built on each call, with the shared dialog background colour.
	 */
	public void showBestScore(String name,int score) {
        Dialog bestScoreDialog = new Dialog(HomeActivity.this);
        bestScoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bestScoreDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.dialog_bg));
        bestScoreDialog.setContentView(R.layout.best_score_dialog);

        TextView nameTxt = (TextView) bestScoreDialog.findViewById(R.id.tvBestPlayerName);
        nameTxt.setText(name);

        TextView scoreTxt = (TextView) bestScoreDialog.findViewById(R.id.tvBestScore);
        // Appending "" makes the score a string, since setText with an int would be read as a
        // string resource id.
        scoreTxt.setText(score + "");

        bestScoreDialog.show();
	}

    @Override
    public void onClick(View v) {
        // An expanded panel swallows the tap, so the item under it does nothing until the panel is
        // closed.
        if (settingManager.isExpanded()) {
            settingManager.close();
        } else {
            switch (v.getId()) {
                case R.id.ivHomeSetting: {
                    if (settingManager.isExpanded()) {
                        settingManager.close();
                        break;
                    }
                    settingManager.open();
                    break;
                }
                case R.id.tvNewGame: {
                    //New Game
                    GameState.setInstance(null);
                    // InstructionOkListener marks the app installed and then starts a new game, so
                    // the instructions appear only until OK is first pressed.
                    if (scoreStore.isFreshInstall()) {
                        Intent intent = new Intent(HomeActivity.this, InstructionActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, GameActivity.class);
                        // false tells GameActivity to start a new game, after the saved state has
                        // just been cleared.
                        intent.putExtra("isContinue", false);
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.tvContinue: {
                    //Continue
                    if (scoreStore.isFreshInstall()) {
                        Intent intent = new Intent(HomeActivity.this, InstructionActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, GameActivity.class);
                        // Continue leaves GameState as it is and passes true.
                        intent.putExtra("isContinue", true);
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.tvBestScore: {
                    //Best Score
                    showBestScore(scoreStore.loadPlayer().getPlayerName(), scoreStore.loadPlayer().getBestScore());

                    break;
                }
                case R.id.tvMoreApps: {
                    Intent intent = new Intent(this, MoreAppsActivity.class);
                    startActivity(intent);
                    break;
                }
            }
        }
    }

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activty);
        
        scoreStore = new PreferencesStore(HomeActivity.this);
        rootLayout = (RelativeLayout) findViewById(R.id.rlParent);
        settingManager = new SettingsView(HomeActivity.this);

     // Create an ad.
        LinearLayout layout=(LinearLayout)findViewById(R.id.llHomeAddView);
        // The ad view is built in code and added to its container before the ad loads, so the
        // container holds it even if loading fails.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        layout.addView(adView);
            // Initiate a generic request to load it with an ad.
            AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        RelativeLayout settingsLayout = (RelativeLayout) findViewById(R.id.rlHomeSetting);
        // The settings panel's view is placed inside its own container on the home layout.
        settingsLayout.addView(settingManager.getSettingView());
        ((ImageView) findViewById(R.id.ivHomeSetting)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNewGame)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvContinue)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvBestScore)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvMoreApps)).setOnClickListener(this);
        // Touches on the root close an open settings panel.
        rootLayout.setOnTouchListener(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (settingManager.isExpanded()) {
            settingManager.close();
        }
        // Returning true consumes every touch on the root.
        return true;
    }
}
