/*
 * Ad listener that adds the activity's ad view to its container after a successful load and
 * empties the container when loading fails.
 */
package com.zalsalio.shootmonster;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class MoreAppsAdListener extends AdListener {

    final MoreAppsActivity activity;
    private final LinearLayout adContainer;

    MoreAppsAdListener(MoreAppsActivity activity, LinearLayout adViewContainer) {
        this.activity = activity;
        adContainer = adViewContainer;
    }

    @Override
    public void onAdLoaded() {
        // The empty check stops a later reload from adding the same view twice, which would throw
        // because it already has a parent.
        if (adContainer.getChildCount() == 0) {
            adContainer.addView(this.activity.adView);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Removing the view leaves the container empty, so a later successful load adds it again.
        adContainer.removeAllViews();
    }

}
