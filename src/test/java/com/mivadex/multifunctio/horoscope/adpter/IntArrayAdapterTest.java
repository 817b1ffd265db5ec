/*
 * Checks IntArrayAdapter inside a real Spinner: each row's textTitle shows the label, while the
 * selected item and getValue return the int at the same index. The selection change needs the main
 * looper idled before the selected view holds the new row. It also checks that getDropDownView
 * reuses a passed-in row and rebinds its label.
 */
package com.mivadex.multifunctio.horoscope.adpter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivadex.multifunctio.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntArrayAdapterTest {

    /**
     * Reads the label the row layout shows in R.id.textTitle.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.textTitle)).getText().toString();
    }

    @Test
    public void spinnerShowsTheLabelsAndGivesBackTheValues() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Spinner spinner = new Spinner(activity);
        // Labels and values are parallel arrays of equal length, paired by index.
        IntArrayAdapter adapter = new IntArrayAdapter(activity, new String[]{"一小时", "两小时", "三小时"}, new int[]{60, 120, 180});
        spinner.setAdapter(adapter);
        activity.setContentView(spinner);
        // The spinner lays out its selected view through the looper, hence the idle before reading
        // it.
        spinner.setSelection(1);
        shadowOf(getMainLooper()).idle();

        assertEquals("两小时", title(spinner.getSelectedView()));
        // getSelectedItem is the int value, autoboxed, not the label: index 1 maps to 120.
        assertEquals(120, spinner.getSelectedItem());
        assertEquals(180, adapter.getValue(2));
        // A null convertView makes the adapter inflate a fresh row.
        View drop = adapter.getDropDownView(0, null, spinner);
        assertEquals("一小时", title(drop));
        // A recycled drop-down row takes the new label.
        assertSame(drop, adapter.getDropDownView(2, drop, spinner));
        assertEquals("三小时", title(drop));
    }
}
