/*
 * Shows a short toast with MyApplication's stored context, so it works only after
 * MyApplication.onCreate has run.
 */
package com.mivadex.multifunctio.horoscope.util;

import android.widget.Toast;

import com.mivadex.multifunctio.horoscope.MyApplication;

public class T {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
