// Stand-in for the Google Mobile Ads SDK, which this build cannot have: only what the app calls.
package com.google.android.gms.ads;

/** Told how a banner's load ended. */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
