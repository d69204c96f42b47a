// Stand-in for the Google Mobile Ads SDK, which this build cannot have: only what the app calls.
package com.google.android.gms.ads;

/** An ad request; it carries nothing. */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
