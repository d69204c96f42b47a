// Stand-in for the Google Mobile Ads SDK, which this build cannot have: only what the app calls.
package com.google.android.gms.ads;

/** An interstitial's ad request; it carries nothing. */
public class b_2 {
}
