// Stand-in for the ad SDK's full-screen ad: with no ad service here, no ad is ever loaded.
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }
}
