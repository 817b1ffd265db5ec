// Stand-in for the AnyThink ad SDK, an ad service that is not rebuilt here: there is no ad network.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId + " (stand-in: no ad network)");
    }
}
