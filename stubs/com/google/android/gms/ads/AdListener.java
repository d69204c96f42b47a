// Stand-in for the Google Mobile Ads SDK, which this build cannot have: only what the app calls.
package com.google.android.gms.ads;

/** Told how a banner's load ended: a() when an ad has loaded. */
public class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
