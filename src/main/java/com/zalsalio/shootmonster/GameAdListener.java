/*
 * Ad listener for the game screen that shows the activity's ad layout once an ad loads and sets it
 * to GONE, taking no space, when loading fails.
 */
package com.zalsalio.shootmonster;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class GameAdListener extends AdListener {

    final GameActivity activity;

    GameAdListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The base AdListener callbacks run before the layout changes.
        super.onAdLoaded();
        this.activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.activity.adLayout.setVisibility(View.GONE);
    }

}
