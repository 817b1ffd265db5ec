/*
 * Shows a paged list of jokes fetched over HTTP, ten rows per page, with every page appended to
 * one list that backs the adapter. onCreate wires the list view to the adapter, registers this
 * activity as its scroll listener and requests page 1. onScroll records whether the last row is
 * visible, and onScrollStateChanged asks for the next page when scrolling stops there and no
 * request is in flight. queryJokes turns the reply's result.data array into JokeBean rows, steps
 * page back when a page yields an error, and clears isLoading in onFinish so later scrolls can
 * fetch again.
 */
package com.mivadex.multifunctio.horoscope.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivadex.multifunctio.horoscope.R;
import com.mivadex.multifunctio.horoscope.adpter.JokeAdapter;
import com.mivadex.multifunctio.horoscope.bean.JokeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JokeActivity extends AppCompatActivity implements AbsListView.OnScrollListener {

    private ListView mListData;
    private JokeAdapter mAdapter;
    /**
     * The single list that all pages append to; the adapter holds this same list, so adding rows
     * and calling notifyDataSetChanged is enough to show them.
     */
    private List<JokeBean> mJokes;
    private Handler mHandler;
    private TextView textHint;

    private String TAG = "JokeActivity";
    /**
     * Number of the page most recently requested, starting at 1; onScrollStateChanged raises it
     * before each fetch, and a failed or rejected page lowers it again.
     */
    private int page = 1;
    /**
     * True while a page request is on its way, so that a settle at the bottom asks for no other.
     */
    private boolean isLoading = false;
    TextView simpleTitle;
    ImageView backWrap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke);
        mListData = findViewById(R.id.listData);
        simpleTitle = findViewById(R.id.simpleTitle);

        simpleTitle.setText("最新笑话");

        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list must exist and be handed to the adapter before queryJokes runs, because the
        // response callback appends straight into mJokes.
        mJokes = new ArrayList<JokeBean>();
        mAdapter = new JokeAdapter(this);
        mAdapter.setJokes(mJokes);
        mListData.setAdapter(mAdapter);
        mListData.setOnScrollListener(this);
        queryJokes(page);
    }

    /**
     * Set by onScroll while the last row is visible and cleared when it is not, and also cleared by
     * onScrollStateChanged after it starts a fetch, so one settle at the bottom gives one request.
     */
    boolean isLastRow = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 rows and rows 3 to 9 on screen, onScroll saw 3 + 7 == 10 and set
        // isLastRow; when the fling stops, page goes from 1 to 2 and page 2 is requested, while a
        // stop during a slow request is ignored by the isLoading check.
        if (isLastRow && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            page++;
            queryJokes(page);
            isLastRow = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The totalItemCount > 0 test keeps an empty list, where 0 + 0 == 0, from counting as the
        // bottom before page 1 arrives.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0) {
            isLastRow = true;
        } else {
            isLastRow = false;
        }
    }


    /**
     * 最新笑话
     */
    private void queryJokes(int page) {
        // The current page number and a fixed page size of 10 are sent in the query string.
        String url = "http://v.juhe.cn/joke/content/text.php?key=YOUR_API_KEY&page=" + page + "&pagesize=10";
        // Set before the request starts so that scroll stops are ignored until onFinish clears it.
        isLoading = true;

        // The converter reads the whole body as text and parses it as one JSONObject, so a body
        // that is not valid JSON throws inside the converter and never reaches this parsing code.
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
                try {
                    JSONObject body = response.body();
                    if (null != body) {
                        try {
                            // getString turns a nested object into its JSON text, which is why
                            // result is parsed again below; a missing result or error_code throws
                            // JSONException into the inner catch.
                            String result = body.getString("result");
                            int error_code = body.getInt("error_code");

                            // Rows are added only when error_code is 0. Any other code leaves the
                            // list unchanged and steps the page back, so the next settle asks again.
                            if (error_code == 0) {
                                if (result != null) {
                                    JSONObject resultObject = new JSONObject(result);
                                    String data = resultObject.getString("data");

                                    JSONArray jsonArray = new JSONArray(data);
                                    // Rows are only appended, never replaced, so the list holds
                                    // every page received so far, in request order.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject items = jsonArray.getJSONObject(i);

                                        JokeBean joke = new JokeBean();
                                        // Each item must have all four fields. A missing one
                                        // throws and ends the loop; the catch below still notifies
                                        // the adapter of the rows added before it.
                                        joke.setContent(items.getString("content"));
                                        joke.setHashId(items.getString("hashId"));
                                        joke.setUnixtime(items.getString("unixtime"));
                                        joke.setUpdatetime(items.getString("updatetime"));
                                        mJokes.add(joke);
                                    }
                                    mAdapter.setJokes(mJokes);
                                    mAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // Example: if the request for page 3 returns a non-zero code, page
                                // drops back to 2, so the next stop at the bottom raises it to 3
                                // and asks for the same page again.
                                JokeActivity.this.page--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any other exception is only printed; page keeps its value and the rows
                    // already added stay in the list.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheSuccess(Response<JSONObject> response) {

            }

            @Override
            public void onError(Response<JSONObject> response) {
                // The page failed, so the next settle at the bottom asks for it again.
                JokeActivity.this.page--;
            }

            @Override
            public void onFinish() {
                // Runs once the request has ended, whether it succeeded or failed, so the loading
                // flag is cleared either way.
                isLoading = false;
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

    /**
     * Parses a raw JSON string using the same rules as onSuccess and appends the rows to mJokes.
     */
    private void updateListView(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String result = jsonObject.getString("result");

            // A missing result or error_code throws JSONException, which the catch below handles.
            int error_code = jsonObject.getInt("error_code");

            // A non-zero code leaves the list unchanged, and unlike onSuccess this method never
            // changes page.
            if (error_code == 0) {
                if (result != null) {
                    JSONObject resultObject = new JSONObject(result);
                    String data = resultObject.getString("data");

                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject items = jsonArray.getJSONObject(i);

                        JokeBean joke = new JokeBean();
                        joke.setContent(items.getString("content"));
                        joke.setHashId(items.getString("hashId"));
                        joke.setUnixtime(items.getString("unixtime"));
                        joke.setUpdatetime(items.getString("updatetime"));
                        mJokes.add(joke);
                    }
                    mAdapter.setJokes(mJokes);
                    mAdapter.notifyDataSetChanged();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            mAdapter.notifyDataSetChanged();
        }
    }

}
