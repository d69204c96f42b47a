// Stand-in for the Google Mobile Ads SDK, which this build cannot have: only what the app calls.
package com.google.android.gms.ads;

/** Builds an interstitial's ad request. */
public class d_2 {

    public b_2 a() {
        return new b_2();
    }
}
