// Stand-in for the Google Mobile Ads SDK, which this build cannot have: only what the app calls.
package com.google.android.gms.ads;

/** A banner's height in dp; a smart banner spans the screen's width. */
public final class AdSize {

    /**
     * Fixed at 50 dp here; the SDK's smart banner picks its height from the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
