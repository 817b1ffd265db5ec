/*
 * Checks MainActivity's three tabs: the current pager item's tab gets the main colour and its
 * selected top icon, and every other tab gets the line colour and its unselected icon. It also
 * checks that the launcher intent resolves to MainActivity, that the signing SHA-1 is logged, and
 * that back must be pressed twice within two seconds to finish.
 */
package com.mivadex.multifunctio.horoscope.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.mivadex.multifunctio.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private void assertOnlyTab(MainActivity activity, int page) {
        assertEquals(page, activity.pager.getCurrentItem());
        TextView[] tabs = {activity.tv1, activity.tv2, activity.tv3};
        // Row 0 holds the unselected icons and row 1 the selected ones; icons[selected ? 1 : 0][i]
        // picks tab i's icon.
        int[][] icons = {{R.mipmap.f11, R.mipmap.f22, R.mipmap.f33}, {R.mipmap.f1, R.mipmap.f2, R.mipmap.f3}};
        for (int i = 0; i < tabs.length; i++) {
            // Colour resources are compared as resolved ints against the tab's current text
            // colour.
            int colour = activity.getResources().getColor(i == page ? R.color.main : R.color.line);
            assertEquals(colour, tabs[i].getCurrentTextColor());
            // Index 1 of getCompoundDrawables() is the drawable above the text.
            assertEquals(icons[i == page ? 1 : 0][i], shadowOf(tabs[i].getCompoundDrawables()[1]).getCreatedFromResId());
        }
    }

    @Test
    public void startsOnFirstPageFromTheLauncherAndLogsTheSigningSha1() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Robolectric's mutable PackageInfo lets the test set the signatures getSha1 will read.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // One signature made from the bytes of "abc", so the logged value is the SHA-1 of "abc" in
        // colon-joined hex.
        info.signatures = new Signature[]{new Signature("abc".getBytes())};
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertOnlyTab(activity, 0);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log ->
                log.msg.equals("sha1=A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D")));
    }

    @Test
    public void tappingATabOrSwipingHighlightsOnlyThatTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.tv3.performClick();
        assertOnlyTab(activity, 2);
        activity.pager.setCurrentItem(1);
        assertOnlyTab(activity, 1);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Sleeping past the two-second window makes the next press count as a first press again:
        // it does not finish.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press comes within two seconds of the one before, so it finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
