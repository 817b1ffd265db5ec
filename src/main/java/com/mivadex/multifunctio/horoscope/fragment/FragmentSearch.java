/*
 * Searches for a sign by exact name and opens ShowLuckActivity with the matching index. It also
 * hosts a bottom banner ad and can show a popup whose text links to the service agreement and
 * privacy pages. The banner is created and loaded in onCreateView, taken out of its container when
 * the ad closes, and destroyed in onDestroyView. showProtocol keeps its popup in protocolPop so
 * the popup's close button can dismiss it. Two clickable ranges in the popup text open local HTML
 * assets in WebViewActivity.
 */
package com.mivadex.multifunctio.horoscope.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.mivadex.multifunctio.horoscope.R;
import com.mivadex.multifunctio.horoscope.ui.ShowLuckActivity;
import com.mivadex.multifunctio.horoscope.ui.WebViewActivity;
import com.mivadex.multifunctio.horoscope.util.T;
import com.mivadex.multifunctio.horoscope.view.CustomPopWindow;

public class FragmentSearch extends Fragment {
    /**
     * Only the names at [i][0] are matched. The array index is sent as the position extra, so the
     * order must stay the same as in FragmentLuck.
     */
    String signs[][] = {{"白羊座", "3.21-4.19"}, {"金牛座", "4.20-5.20"}, {"双子座", "5.21-6.21"},
            {"巨蟹座", "6.22-7.22"}, {"狮子座", "7.23-8.22"}, {"处女座", "8.23-9.22"},
            {"天秤座", "9.23-10.23"}, {"天蝎座", "10.24-11.22"}, {"射手座", "11.23-12.21"},
            {"摩羯座", "12.22-1.19"}, {"水瓶座", "1.20-2.18"}, {"双鱼座", "2.19-3.20"}};
    View view;
    EditText et;
    private TextView tv_xy;

    /**
     * Replaced on each showProtocol call; the close button dismisses whichever popup it holds at
     * that time.
     */
    private CustomPopWindow protocolPop;
    LinearLayout ll_search;
    String TAG = "FragmentSearch";
    /**
     * Placement id handed to the banner view before loading.
     */
    String PlacementId = "b611b1deb01340";
    ATBannerView mBannerView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_search, container, false);
        et = view.findViewById(R.id.et);
        tv_xy = view.findViewById(R.id.tv_xy);
        ll_search = view.findViewById(R.id.ll_search);
        tv_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocol();
            }
        });
        view.findViewById(R.id.tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a trailing space means no name can match.
                String s = et.getText().toString();
                // Empty input stops here with a message, before the loop runs.
                if (s.equals("")) {
                    T.show("搜索内容不能为空");
                    return;
                }
                // The first exact match wins. For example, the input "金牛座" equals signs[1][0], so
                // position 1 is sent. The not-found message appears only after all 12 names fail.
                for (int i = 0; i < signs.length; i++) {
                    if (s.equals(signs[i][0])) {
                        startActivity(new Intent(getActivity(), ShowLuckActivity.class).putExtra("position", i));
                        return;
                    }
                }
                T.show("没有搜索到内容");
            }
        });



        FrameLayout frameLayout = view.findViewById(R.id.adview_container);
        mBannerView = new ATBannerView(getContext());
        mBannerView.setPlacementId(PlacementId);
        // The banner is as wide as the display in pixels, sized to its content in height, and
        // pinned to the bottom of the container.
        int width = getResources().getDisplayMetrics().widthPixels;
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        frameLayout.addView(mBannerView);
        // The listener is attached before loadAd, so load results and failures reach it.
        mBannerView.setBannerAdListener(new ATBannerListener() {
            /**
             * Banner ad is loaded successfully.
             */
            @Override
            public void onBannerLoaded() {

            }

            /**
             * Banner ad load failed.
             *
             * @param adError Failure information.
             */
            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }

            /**
             * Banner ad is clicked.
             *
             * @param atAdInfo The basic setting information of the ad source placement in TopOn.
             */
            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            /**
             * Banner ad is showing.
             *
             * @param atAdInfo The basic setting information of the ad source placement in TopOn.
             */
            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {

            }

            /**
             * Banner ad is closed.
             *
             * @param atAdInfo The basic setting information of the ad source placement in TopOn.
             */
            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // On close the banner is taken out of its parent so it no longer holds space. The
                // view object stays referenced and is still destroyed in onDestroyView.
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }
            }

            /**
             * Banner ad is refreshed automatically.
             */
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        // The load starts only after the view is in the layout and has its listener.
        mBannerView.loadAd();



        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner built for this view stops with it and lets go of its context.
        mBannerView.destroy();
    }

    private void showProtocol() {

        // The content is inflated anew on each call, so every popup gets its own views and span
        // handlers.
        View contentView = View.inflate(getContext(), R.layout.welfare_protocol, null);
        // The null check guards the field, since the handler reads protocolPop only when tapped.
        contentView.findViewById(R.id.sure_no).setOnClickListener(v -> {
            if(protocolPop != null){
                protocolPop.dissmiss();
            }
        });
        TextView textView = contentView.findViewById(R.id.text);

        String all = "请您本产品之前，请务必仔细阅读并理解服务协议及隐私政策中规定的多有权利和限制。\u00a0我们一向尊重并会严格保护用户在使用本产品时的合法权益（包括用户隐私、用户数据等）不受到任何侵犯。是用户（包括通过各种合法途径获取到本产品的自然人、法人或其他组织机构，以下简称“用户”或“您”）与我们之间针对本产品相关事项最终的、完整的且排他的协议，并取代、合并之前的当事人之间关于上述事项的讨论和协议。";
        SpannableString spanStr = new SpannableString(all);
        // Both spans open WebViewActivity with a local asset URL and a title. updateDrawState
        // paints the link blue and turns off the underline.
        ClickableSpan clickSer = new ClickableSpan() {
            public void onClick(View tv) {

                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url","file:///android_asset/user.html").putExtra("title","服务协议"));
            }

            public void updateDrawState(TextPaint lp) {
                super.updateDrawState(lp);
                lp.setColor(Color.parseColor("#007EEF"));
                lp.setUnderlineText(false);
            }


        };
        ClickableSpan clickPri = new ClickableSpan() {
            public void onClick(View tv) {
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url","file:///android_asset/privacy.html").putExtra("title","隐私政策"));
            }

            public void updateDrawState(TextPaint lp) {
                super.updateDrawState(lp);
                lp.setColor(Color.parseColor("#007EEF"));
                lp.setUnderlineText(false);
            }
        };
        // The offsets count characters in `all`, with an exclusive end. Characters 18 to 21 spell
        // the service agreement name and 23 to 26 the privacy policy name. Any edit to the text
        // before these points shifts the links onto the wrong words.
        spanStr.setSpan(clickSer, 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(clickPri, 23, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanStr);
        // Without LinkMovementMethod, taps on the text would never reach the spans' onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        protocolPop = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .enableBackgroundDark(false)
                .enableOutsideTouchableDissmiss(false)
                .create();

        protocolPop.showAtLocation(ll_search, Gravity.CENTER, 0, 0);
    }
}
