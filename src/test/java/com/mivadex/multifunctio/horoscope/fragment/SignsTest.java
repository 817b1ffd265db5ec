/*
 * Covers the sign grid on MainActivity, ShowLuckActivity against the local HTTP server JuheStandIn
 * starts, and the search box. Grid rows follow the same table order as ShowLuckActivity, so row 4
 * carries the fifth icon, name and date range, and a tap passes its index as "position". The
 * fortune test polls with JuheStandIn.await until the reply fills tv_luck. Search opens only an
 * exact sign name; empty input and a partial name each toast their own message and start nothing.
 */
package com.mivadex.multifunctio.horoscope.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivadex.multifunctio.horoscope.JuheStandIn;
import com.mivadex.multifunctio.horoscope.R;
import com.mivadex.multifunctio.horoscope.ui.MainActivity;
import com.mivadex.multifunctio.horoscope.ui.ShowLuckActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignsTest {

    /**
     * Pops the next started intent and checks that it targets ShowLuckActivity with the given
     * index.
     */
    private static void assertOpensSign(MainActivity activity, int position) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowLuckActivity.class.getName(), next.getComponent().getClassName());
        // Default -1 makes a missing extra fail instead of matching position 0.
        assertEquals(position, next.getIntExtra("position", -1));
    }

    @Test
    public void gridShowsTheSignsAndATapOpensThatSign() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView gv = activity.findViewById(R.id.gv);
        // All 12 signs are laid out as children at once, so the indices 4 and 7 used below are
        // real rows.
        assertEquals(12, gv.getChildCount());
        View row = gv.getChildAt(4);
        // getCreatedFromResId tells which mipmap the row's ImageView was given; x5 is the fifth
        // icon.
        assertEquals(R.mipmap.x5, shadowOf(((ImageView) row.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        assertEquals("狮子座", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        assertEquals("7.23-8.22", ((TextView) row.findViewById(R.id.tv2)).getText().toString());

        // At first launch the interstitial is still loading: the tap opens the sign without an ad.
        gv.performItemClick(row, 4, 4);
        assertOpensSign(activity, 4);
        // Once the load has failed, a tap takes the direct path.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ATInterstitial reports its load failure one second after load(), so after idleFor(1 s)
        // that callback has run before row 7 is tapped.
        gv.performItemClick(gv.getChildAt(7), 7, 7);
        assertOpensSign(activity, 7);
    }

    @Test
    public void showLuckShowsTheFortuneServedForItsSign() throws Exception {
        // Returns at once when http.proxyPort is already set, so every test may call it.
        JuheStandIn.start();
        // Position 4 selects the fifth entry, whose name and served summary the assertions below
        // expect.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowLuckActivity.class).putExtra("position", 4);
        ShowLuckActivity activity = Robolectric.buildActivity(ShowLuckActivity.class, intent).setup().get();
        assertEquals("狮子座", ((TextView) activity.findViewById(R.id.simpleTitle)).getText().toString());
        TextView luck = activity.findViewById(R.id.tv_luck);
        // Polls up to 200 times, 50 ms apart, idling the main looper on each pass, until tv_luck
        // has text.
        JuheStandIn.await(() -> luck.length() > 0);
        // Checks the first two labelled lines and the newline queryLuck puts between them.
        assertTrue(luck.getText().toString().startsWith("今日概述：自信满满，光芒四射，是展现才华的好日子。\n综合指数：88%"));
        activity.findViewById(R.id.backWrap).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchOpensAnExactNameAndToastsEmptyOrUnknownInput() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText et = activity.findViewById(R.id.et);
        View search = activity.findViewById(R.id.tv);
        search.performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        et.setText("双鱼");
        search.performClick();
        assertEquals("没有搜索到内容", ShadowToast.getTextOfLatestToast());
        // The partial name starts nothing, so the next started intent is null.
        assertNull(shadowOf(activity).getNextStartedActivity());
        et.setText("双鱼座");
        search.performClick();
        // Index 11 is the last table entry, the exact match for the typed name.
        assertOpensSign(activity, 11);
    }
}
