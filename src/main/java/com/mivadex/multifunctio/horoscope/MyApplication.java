package com.mivadex.multifunctio.horoscope;

import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATSDK;

/**
 * Keeps the application context for callers without one of their own, such as T and the ad SDK.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void initAtsdk() {
        ATSDK.init(context, "YOUR_APP_ID", "YOUR_APP_KEY");
    }
}
