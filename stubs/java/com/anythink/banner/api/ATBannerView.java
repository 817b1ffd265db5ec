// Stand-in for the AnyThink ad SDK: an empty banner; with no ad network every load fails, and
// destroy() lets go of the listener.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onBannerFailed(new AdError("no ad network (stand-in), placement " + placementId));
    }

    public void destroy() {
        listener = null;
    }
}
