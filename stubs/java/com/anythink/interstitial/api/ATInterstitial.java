// Stand-in for the AnyThink ad SDK: with no ad network every load fails, on the main thread a
// second after load() returns, as a network's answer would; no ad is ever ready and show() shows
// nothing.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                listener.onInterstitialAdLoadFail(new AdError("no ad network (stand-in), placement " + placementId)), 1000);
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
