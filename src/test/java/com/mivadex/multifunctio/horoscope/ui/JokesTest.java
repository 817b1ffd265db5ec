/*
 * Checks the path from the third tab to JokeActivity, then JokeActivity's paging against the local
 * HTTP server. The first page fills 10 rows; each idle scroll state after the last row becomes
 * visible appends one page, and the third page holds 3 jokes, for 23 in all. The scroll callbacks
 * are called directly on the activity. A row tap starts ReadJokeActivity, whose text must equal
 * that row's content with "&nbsp;" removed.
 */
package com.mivadex.multifunctio.horoscope.ui;

import static android.os.Looper.getMainLooper;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivadex.multifunctio.horoscope.JuheStandIn;
import com.mivadex.multifunctio.horoscope.R;
import com.mivadex.multifunctio.horoscope.bean.JokeBean;
import com.mivadex.multifunctio.horoscope.fragment.FragmentWatchTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JokesTest {

    @Test
    public void thirdTabOpensTheJokes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // tv3 moves the pager to the third page; idling lets its fragment be created before the
        // fragment list is searched.
        activity.tv3.performClick();
        shadowOf(getMainLooper()).idle();
        // Clicks the root view of FragmentWatchTwo, the view that carries its listener.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentWatchTwo) {
                page.getView().performClick();
            }
        }
        assertEquals(JokeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSettleAtTheBottomAppendsOnePageAndARowOpensItsText() throws Exception {
        JuheStandIn.start();
        JokeActivity activity = Robolectric.setupActivity(JokeActivity.class);
        ListView list = activity.findViewById(R.id.listData);
        // The first page arrives on OkHttp's threads; 10 rows is one page.
        JuheStandIn.await(() -> list.getCount() == 10);

        // First visible 5 plus visible count 5 equals total 10, so the last row is on screen and
        // the next idle state asks for page 2.
        activity.onScroll(list, 5, 5, 10);
        activity.onScrollStateChanged(list, SCROLL_STATE_IDLE);
        JuheStandIn.await(() -> list.getCount() == 20);
        // A second idle without reaching the bottom again asks for nothing.
        activity.onScrollStateChanged(list, SCROLL_STATE_IDLE);
        // Gives any request 500 ms to come back, then confirms that the count stayed at 20.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(20, list.getCount());
        // Page 2 follows page 1: row 10 is the data's eleventh joke.
        assertTrue(((JokeBean) list.getItemAtPosition(10)).getContent().startsWith("考试时"));
        // 15 + 5 = 20 reaches the bottom again, so this idle fetches page 3, which adds 3 rows (20
        // → 23).
        activity.onScroll(list, 15, 5, 20);
        activity.onScrollStateChanged(list, SCROLL_STATE_IDLE);
        JuheStandIn.await(() -> list.getCount() == 23);

        // Builds row 3 fresh with a null convertView and clicks it, which starts the reader with
        // that joke.
        list.getAdapter().getView(3, null, list).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        ReadJokeActivity reader = Robolectric.buildActivity(ReadJokeActivity.class, read).setup().get();
        String text = ((TextView) reader.findViewById(R.id.tv_content)).getText().toString();
        // The reader shows the joke's content with every "&nbsp;" removed.
        assertEquals(((JokeBean) list.getItemAtPosition(3)).getContent().replace("&nbsp;", ""), text);
        assertTrue(text.startsWith("儿子：“妈妈"));
        reader.findViewById(R.id.backWrap).performClick();
        activity.findViewById(R.id.backWrap).performClick();
        assertTrue(reader.isFinishing() && activity.isFinishing());
    }
}
