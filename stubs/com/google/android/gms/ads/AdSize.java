// Stand-in for the Google Mobile Ads SDK, which this build cannot have: only what the app calls.
package com.google.android.gms.ads;

/** A banner's size in dp; a width of -1 spans the screen. */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
