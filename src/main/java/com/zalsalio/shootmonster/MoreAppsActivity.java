/*
 * Screen that loads a banner ad, which MoreAppsAdListener puts into its container only after a
 * successful load. The app tile is made clickable through ShootMonsterAppClickListener. The ad
 * view is paused, resumed and destroyed with the activity.
 */
package com.zalsalio.shootmonster;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MoreAppsActivity extends Activity {

    /**
     * Package-private so MoreAppsAdListener can reach the view to attach it.
     */
    AdView adView;
    private RelativeLayout shootMonsterAppLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moreapps_activity);
        // Create an ad.
        LinearLayout layout = (LinearLayout)findViewById(R.id.llAdView);
        // Unlike the home screen, the view is not added to the layout here, and the listener adds
        // it after loading.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The listener has to be set before loadAd so the first load result reaches it.
        adView.setAdListener(new MoreAppsAdListener(this, layout));
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        shootMonsterAppLayout = (RelativeLayout) findViewById(R.id.rlShootMonsterApp);
        shootMonsterAppLayout.setOnClickListener(new ShootMonsterAppClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks guard the lifecycle calls in case onCreate did not reach the ad setup.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
