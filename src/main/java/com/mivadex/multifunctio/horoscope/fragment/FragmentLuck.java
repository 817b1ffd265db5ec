package com.mivadex.multifunctio.horoscope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.mivadex.multifunctio.horoscope.R;
import com.mivadex.multifunctio.horoscope.ui.ShowLuckActivity;

/**
 * Grid of the twelve signs. A tap either goes through an interstitial ad or opens ShowLuckActivity
 * with the tapped index directly.
 */
public class FragmentLuck extends Fragment {
    /**
     * Name and date range per sign. The index order must match signIcons and FragmentSearch.signs,
     * because the index is the position extra sent to ShowLuckActivity.
     */
    String signs[][] = {{"白羊座", "3.21-4.19"}, {"金牛座", "4.20-5.20"}, {"双子座", "5.21-6.21"},
            {"巨蟹座", "6.22-7.22"}, {"狮子座", "7.23-8.22"}, {"处女座", "8.23-9.22"},
            {"天秤座", "9.23-10.23"}, {"天蝎座", "10.24-11.22"}, {"射手座", "11.23-12.21"},
            {"摩羯座", "12.22-1.19"}, {"水瓶座", "1.20-2.18"}, {"双鱼座", "2.19-3.20"}};
    /**
     * Icons in the same order as signs. Both arrays need 12 entries, since MyAdapter's count is
     * fixed at 12.
     */
    int[] signIcons = {R.mipmap.x1, R.mipmap.x2, R.mipmap.x3, R.mipmap.x4, R.mipmap.x5, R.mipmap.x6,
            R.mipmap.x7, R.mipmap.x8,
            R.mipmap.x9, R.mipmap.x10, R.mipmap.x11, R.mipmap.x12};
    GridView gv;
    MyAdapter adapter;
    View view;

    private ATInterstitial mInterstitialAd;
    private String PlacementID = "b611b1dbd8340e";
    private String TAG = "FragmentLuck";
    /**
     * Kept in a field because onInterstitialAdClose has no position of its own and opens the sign
     * stored here.
     */
    private int clickPosition=0;
    /**
     * Set true after a successful load and false after a failed one. While false, taps open
     * ShowLuckActivity without an ad.
     */
    private boolean lastLoadOk = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_luck, container, false);
        gv = view.findViewById(R.id.gv);
        adapter = new MyAdapter();
        gv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the ad shows, because navigation then happens in the close
                // callback.
                clickPosition = position;
                if(lastLoadOk){
                    // If no ad is ready, this tap starts a load and opens the sign without an ad.
                    if (mInterstitialAd.isAdReady()) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        mInterstitialAd.load();
                        startActivity(new Intent(getActivity(), ShowLuckActivity.class).putExtra("position", clickPosition));
                    }
                }else{
                    startActivity(new Intent(getActivity(), ShowLuckActivity.class).putExtra("position", clickPosition));
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad object is created here, before onCreateView installs the click listener that
        // dereferences it.
        Interstitialdata();
    }

    private void Interstitialdata() {
        mInterstitialAd = new ATInterstitial(getContext(), PlacementID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            /**
             * Interstitial ad is ready to be shown. You can call {@link ATInterstitial#isAdReady() to check the interstitial status before show Interstitial ad}
             */
            @Override
            public void onInterstitialAdLoaded() {
                lastLoadOk = true;
            }

            /**
             * Interstitial ad load fail callback.
             *
             * @param adError
             */
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                lastLoadOk = false;
            }

            /**
             * Interstitial ad is clicked.
             *
             * @param entity
             */
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            /**
             * Interstitial ad is showing.
             *
             * @param entity
             */
            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
            }

            /**
             * Interstitial ad close button is tapped. Interstitial ad is dismissed.
             *
             * @param entity
             */
            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {

                Log.e(TAG, "onInterstitialAdLoadFail:" + "onInterstitialAdClose");
                // Opens the sign from the most recent tap once the ad is dismissed.
                startActivity(new Intent(getActivity(), ShowLuckActivity.class).putExtra("position", clickPosition));

            }

            /**
             * Reporting Interstitial ad video play error callback.
             *
             * @param adError
             */
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
            }

            /**
             * Interstitial ad video starts playing.
             *
             * @param entity
             */
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            /**
             * Interstitial ad video ends.
             *
             * @param entity
             */
            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }
        });
        // Preloads so that a first tap can already show an ad.
        if (!mInterstitialAd.isAdReady()) {
            mInterstitialAd.load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again whenever no ad is ready on return, such as after one was shown and closed.
        if (mInterstitialAd != null && !mInterstitialAd.isAdReady()) {
            mInterstitialAd.load();
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Fixed to the 12 entries of signIcons and signs.
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. The layout params
            // are set below, since there is no parent here.
            View view_item = getActivity().getLayoutInflater().inflate(R.layout.f_luck_item, null);
            ImageView iv = view_item.findViewById(R.id.iv);
            iv.setImageResource(signIcons[position]);
            TextView tv1 = view_item.findViewById(R.id.tv1);
            tv1.setText(signs[position][0]);
            TextView tv2 = view_item.findViewById(R.id.tv2);
            tv2.setText(signs[position][1]);
            // Each row gets a quarter of the grid's current height. For example, a 1200 px grid
            // gives 300 px rows, and a grid not yet measured gives 0.
            int height = gv.getHeight() / 4;
            view_item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height));
            return view_item;
        }
    }
}
