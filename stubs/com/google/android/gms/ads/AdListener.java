// Stand-in for the ad SDK's listener: the callback that a loaded ad would make.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The SDK's listener has further callbacks; this one has only onAdLoaded.
     */
    public void onAdLoaded() {
    }
}
