/*
 * Shows the text of one joke, passed in the intent extra text_content, with an AnyThink banner ad
 * along the bottom and an interstitial ad. onCreate fills the title and text, builds a full-width
 * banner, adds it to its container and loads it, then calls Interstitialdata to create and load
 * the interstitial. The interstitial is shown from its own load callback as soon as it is ready,
 * so it opens over the joke without further user action. onDestroy releases the banner.
 */
package com.mivadex.multifunctio.horoscope.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.mivadex.multifunctio.horoscope.R;

public class ReadJokeActivity extends AppCompatActivity {

    private static final String TAG = "ReadJokeActivity";

    TextView simpleTitle, tv_content;
    ImageView backWrap;
    /**
     * Created in onCreate and kept in this field even after onBannerClose removes it from the
     * screen, so onDestroy can still destroy it.
     */
    ATBannerView mBannerView;

    String PlacementId = "YOUR_BANNER_PLACEMENT_ID";

    private String C_PlacementID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private ATInterstitial mInterstitialAd;
    private boolean lastLoadOk = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke_read);
        simpleTitle = findViewById(R.id.simpleTitle);

        simpleTitle.setText("最新笑话");
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_content = findViewById(R.id.tv_content);
        // If the extra is absent, getStringExtra returns null and the TextView shows empty text.
        String content = getIntent().getStringExtra("text_content");
        tv_content.setText(content);

        //Banner part / 横幅部分
        FrameLayout bannerContainer = findViewById(R.id.adview_container);
        mBannerView = new ATBannerView(this);
        mBannerView.setPlacementId(PlacementId);
        // The width in pixels comes from the display metrics so the banner spans the whole screen,
        // its height wraps its content, and Gravity.BOTTOM keeps it at the bottom of the
        // FrameLayout.
        int width = getResources().getDisplayMetrics().widthPixels;
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bannerContainer.addView(mBannerView);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // remove the closed banner from its container so it is not shown again
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }


            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        // The view is placed in its container and its listener is set before loading, so the load
        // callbacks can reach it.
        mBannerView.loadAd();


        Interstitialdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBannerView was created in onCreate, so it is not null here even if the banner has been
        // closed.
        mBannerView.destroy();
    }


    private void Interstitialdata() {
        // Bound to this activity and to the interstitial placement id, which is separate from the
        // banner's.
        mInterstitialAd = new ATInterstitial(this, C_PlacementID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {//when the ad is loaded
                Log.e(TAG, "onInterstitialAdLoaded:");
                lastLoadOk = true;
                // The ad is shown only after a load succeeds and isAdReady confirms it, and since
                // load runs just once per activity, at most one interstitial appears each time a
                // joke is opened.
                if (mInterstitialAd.isAdReady()) {
                    mInterstitialAd.show(ReadJokeActivity.this);
                }
            }


            @Override
            public void onInterstitialAdLoadFail(AdError adError) {//when the ad is failed to load
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                lastLoadOk = false;

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {//when click the ad, this method will be called
                Log.e(TAG, "onInterstitialAdClicked:");


            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {//when the ad is shown, this method will be called
                Log.e(TAG, "onInterstitialAdShow:");

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {//when the ad is closed, this method will be called
                Log.e(TAG, "onInterstitialAdClose:");

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {//when the video starts playing, this method will be called
                Log.e(TAG, "onInterstitialAdVideoStart:");

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {//when the video stops playing, this method will be called
                Log.e(TAG, "onInterstitialAdVideoEnd:");

            }

            @Override
            public void onInterstitialAdVideoError(AdError error) {
                Log.e(TAG, "onInterstitialAdVideoError:" + error.getFullErrorInfo());

            }
        });
        // Called after the listener is set so that the load result is delivered to it.
        mInterstitialAd.load();
    }
}
