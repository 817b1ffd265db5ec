/*
 * Drives the agreement popup opened from MainActivity's tv_xy. It finds the popup's root among the
 * window roots that WindowManagerGlobal holds and taps the two ClickableSpans in its text. Each
 * tap must start WebViewActivity with the link text as title and an asset URL. sure_no must then
 * remove the popup window. WebViewActivity, built from the first captured intent, must show that
 * title, load that URL and finish on back.
 */
package com.mivadex.multifunctio.horoscope.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivadex.multifunctio.horoscope.R;
import com.mivadex.multifunctio.horoscope.ui.MainActivity;
import com.mivadex.multifunctio.horoscope.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Finds the span at the link's first occurrence in the text; getSpans over that range returns
     * the spans covering it, and [0] takes the first.
     */
    private static Intent openLink(MainActivity activity, TextView text, String link) {
        int at = text.getText().toString().indexOf(link);
        ((Spanned) text.getText()).getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(text);
        // getNextStartedActivity removes the intent it returns, so each call sees the activity the
        // latest click started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("title"));
        return next;
    }

    @Test
    public void popupLinksOpenTheDocumentsAndSureNoClosesIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tv_xy).performClick();
        // mViews is the framework's private list of attached window roots, reached by reflection;
        // the popup, added last, is its final element.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View popup = windows.get(windows.size() - 1);
        TextView text = popup.findViewById(R.id.text);
        assertTrue(text.getText().toString().startsWith("请您本产品之前"));

        Intent user = openLink(activity, text, "服务协议");
        assertEquals("file:///android_asset/user.html", user.getStringExtra("url"));
        assertEquals("file:///android_asset/privacy.html", openLink(activity, text, "隐私政策").getStringExtra("url"));

        // After the dismiss tap, idling lets any posted window removal run before the list is
        // checked.
        popup.findViewById(R.id.sure_no).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(windows.contains(popup));

        // Reuses the intent captured from the span click, so the page gets exactly the extras the
        // link supplied.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, user).setup().get();
        assertEquals("服务协议", ((TextView) page.findViewById(R.id.simpleTitle)).getText().toString());
        assertEquals("file:///android_asset/user.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.backWrap).performClick();
        assertTrue(page.isFinishing());
    }
}
