/*
 * Reads the "position" extra as an index into the parallel signs and signIcons tables, fills the
 * title, icon and date range from them, then requests today's fortune by sign name. The request
 * runs through OkGo with a converter that parses the raw body into a JSONObject. onSuccess formats
 * every entry of fields[][] into "label：value" lines for tv_luck. The other callbacks are empty,
 * so a failed request shows no message and leaves tv_luck as the layout set it.
 */
package com.mivadex.multifunctio.horoscope.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.mivadex.multifunctio.horoscope.R;

import org.json.JSONObject;

/**
 * One sign, chosen by the "position" extra, with its fortune for today from the constellation
 * service.
 */
public class ShowLuckActivity extends AppCompatActivity {
    /**
     * Same table and order as FragmentLuck, since position is an index into it.
     */
    String signs[][] = {{"白羊座", "3.21-4.19"}, {"金牛座", "4.20-5.20"}, {"双子座", "5.21-6.21"},
            {"巨蟹座", "6.22-7.22"}, {"狮子座", "7.23-8.22"}, {"处女座", "8.23-9.22"},
            {"天秤座", "9.23-10.23"}, {"天蝎座", "10.24-11.22"}, {"射手座", "11.23-12.21"},
            {"摩羯座", "12.22-1.19"}, {"水瓶座", "1.20-2.18"}, {"双鱼座", "2.19-3.20"}};
    /**
     * Icon per sign at the same index as signs; the two arrays must keep equal length and order,
     * since one position selects from both.
     */
    int[] signIcons = {R.mipmap.x1, R.mipmap.x2, R.mipmap.x3, R.mipmap.x4, R.mipmap.x5, R.mipmap.x6,
            R.mipmap.x7, R.mipmap.x8,
            R.mipmap.x9, R.mipmap.x10, R.mipmap.x11, R.mipmap.x12};
    /**
     * The reply's fields in the order shown, each with its label.
     */
    String fields[][] = {{"summary", "今日概述"}, {"all", "综合指数"}, {"love", "爱情指数"},
            {"work", "工作指数"}, {"money", "财运指数"}, {"health", "健康指数"},
            {"color", "幸运色"}, {"number", "幸运数字"}, {"QFriend", "速配星座"}};

    /**
     * simpleTitle shows the sign name, tv_date its date range and tv_luck the formatted fortune.
     */
    TextView simpleTitle, tv_date, tv_luck;
    ImageView backWrap, iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_luck);
        // Defaults to 0 when the extra is missing, so a bare launch shows the first sign; a value
        // outside 0..11 throws ArrayIndexOutOfBoundsException at the first array lookup.
        int position = getIntent().getIntExtra("position", 0);
        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText(signs[position][0]);
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv = findViewById(R.id.iv);
        iv.setImageResource(signIcons[position]);
        tv_date = findViewById(R.id.tv_date);
        tv_date.setText(signs[position][1]);
        tv_luck = findViewById(R.id.tv_luck);
        // Sends the sign's name text, not its index: position 4 sends the fifth entry's name,
        // which SignsTest then expects in the title.
        queryLuck(signs[position][0]);
    }

    /**
     * 今日运势
     */
    private void queryLuck(String name) {
        // type=today asks for the daily fortune; the keys listed in fields[][] are read from the
        // top level of the reply.
        String url = "http://web.juhe.cn/constellation/getAll?consName=" + name + "&type=today&key=YOUR_API_KEY";

        // The converter turns the whole response body into one JSONObject; a body that is not JSON
        // makes the JSONObject constructor throw JSONException here.
        OkGo.<JSONObject>get(url).converter(new Converter<JSONObject>() {
            @Override
            public JSONObject convertResponse(okhttp3.Response response) throws Throwable {
                return new JSONObject(response.body().string());
            }
        }).cacheMode(CacheMode.DEFAULT).execute(new Callback<JSONObject>() {
            @Override
            public void onStart(Request<JSONObject, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<JSONObject> response) {
                // The JSONObject built by the converter above.
                JSONObject luck = response.body();
                // Any error_code but 0 leaves the fortune empty.
                if (luck.optInt("error_code", -1) != 0) {
                    return;
                }
                // One line per entry of fields, in array order, label first. For example, summary
                // and all give "今日概述：…" then "综合指数：88%", the start SignsTest checks.
                StringBuilder sb = new StringBuilder();
                for (String[] field : fields) {
                    // optString yields an empty string for a missing key, so an absent field still
                    // prints its label with nothing after it.
                    sb.append(field[1]).append("：").append(luck.optString(field[0])).append("\n");
                }
                // trim() drops the newline appended after the last field.
                tv_luck.setText(sb.toString().trim());
            }

            @Override
            public void onCacheSuccess(Response<JSONObject> response) {

            }

            // Empty, so a network or conversion error leaves tv_luck unchanged and the screen
            // shows no fortune.
            @Override
            public void onError(Response<JSONObject> response) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public JSONObject convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }
        });
    }
}
