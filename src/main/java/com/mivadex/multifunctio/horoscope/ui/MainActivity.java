/*
 * Hosts three fragments in a ViewPager that is driven by three text tabs. Clicking a tab or
 * swiping a page calls change, which highlights the matching tab. onCreate also calls
 * MyApplication.initAtsdk and logs the value returned by AppSigning.getSha1. Back must be pressed
 * twice within two seconds to close the activity.
 */
package com.mivadex.multifunctio.horoscope.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivadex.multifunctio.horoscope.MyApplication;
import com.mivadex.multifunctio.horoscope.R;
import com.mivadex.multifunctio.horoscope.fragment.FragmentLuck;
import com.mivadex.multifunctio.horoscope.fragment.FragmentSearch;
import com.mivadex.multifunctio.horoscope.fragment.FragmentWatchTwo;
import com.mivadex.multifunctio.horoscope.util.AppSigning;
import com.mivadex.multifunctio.horoscope.util.T;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    TextView tv1, tv2, tv3;
    ViewPager pager;
    /**
     * The index in this list is also the page position, so entries 0, 1 and 2 pair with tv1, tv2
     * and tv3 and with the cases in change.
     */
    ArrayList<Fragment> list;

    private String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MyApplication.initAtsdk();

        list = new ArrayList<>();
        list.add(new FragmentLuck());
        list.add(new FragmentSearch());
        list.add(new FragmentWatchTwo());
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        pager = findViewById(R.id.pager);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        // Swipes reach change through onPageSelected; a tab click calls change itself and
        // setCurrentItem may fire onPageSelected too, which only applies the same highlight again.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                change(position);
            }
        });
        // change is not called here, so before the first click or swipe the tabs look as the
        // layout defines them.
        pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        Log.i(TAG, "sha1=" + AppSigning.getSha1(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                change(0);
                pager.setCurrentItem(0);
                break;
            case R.id.tv2:
                change(1);
                pager.setCurrentItem(1);
                break;
            case R.id.tv3:
                change(2);
                pager.setCurrentItem(2);
                break;
        }
    }

    /**
     * All three tabs are first reset to the f11, f22 and f33 icons and the line color, and only
     * the selected one then gets its f1, f2 or f3 icon and the main color; a pos outside 0 to 2
     * leaves every tab unselected.
     */
    void change(int pos) {
        tv1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.f11, 0, 0);
        tv1.setTextColor(getResources().getColor(R.color.line));
        tv2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.f22, 0, 0);
        tv2.setTextColor(getResources().getColor(R.color.line));
        tv3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.f33, 0, 0);
        tv3.setTextColor(getResources().getColor(R.color.line));
        switch (pos) {
            case 0:
                tv1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.f1, 0, 0);
                tv1.setTextColor(getResources().getColor(R.color.main));
                break;
            case 1:
                tv2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.f2, 0, 0);
                tv2.setTextColor(getResources().getColor(R.color.main));
                break;
            case 2:
                tv3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.f3, 0, 0);
                tv3.setTextColor(getResources().getColor(R.color.main));
                break;

        }
    }

    /**
     * Pages are served from the shared list, so the same fragment instances are returned each
     * time, and the page count follows the size of the list.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept alive instead of being destroyed
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the hint; it starts at 0, so the
     * first press always shows the hint.
     */
    long newTime;

    public void onBackPressed() {
        // Example: a press at 10000 ms gives 10000 - 0 > 2000, so the time is stored and the hint
        // shown; a press at 11500 gives 1500, which is not over 2000, so the activity finishes.
        if (System.currentTimeMillis() - newTime > 2000) {
            newTime = System.currentTimeMillis();
            T.show("再按一次返回键退出程序");
        } else {
            finish();
        }
    }
}
