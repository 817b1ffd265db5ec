// Stand-in for OkGo: sends the request through OkHttp; the request's converter, else the
// callback's convertResponse, makes the body off the main thread, and the callback hears of it
// on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Every request goes out as a GET through one shared OkHttpClient, and cacheMode is ignored. A
 * failure reaches onError with a null body and no exception, where OkGo's Response carries the
 * cause.
 */
public abstract class Request<T, R extends Request> {
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    public void execute(Callback<T> callback) {
        Converter<T> convert = converter != null ? converter : callback;
        Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        client.newCall(new okhttp3.Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> finish(callback, false, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    T body = convert.convertResponse(response);
                    main.post(() -> finish(callback, true, body));
                } catch (Throwable e) {
                    main.post(() -> finish(callback, false, null));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void finish(Callback<T> callback, boolean success, T body) {
        if (success) {
            callback.onSuccess(new Response<>(body));
        } else {
            callback.onError(new Response<>(body));
        }
        callback.onFinish();
    }
}
