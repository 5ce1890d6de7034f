package com.c.a.j;

import android.os.Handler;
import android.os.Looper;

import com.c.a.c.b_2;
import com.c.a.i.d_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the outside HTTP request library: a GET request, sent through OkHttp.
 */
public class a_2<T> {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final HttpUrl.Builder url;
    private Object tag;

    public a_2(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    /**
     * Keeps the tag of the request.
     */
    public a_2<T> a(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Adds the query parameter, replacing one of the same key unless replace is false.
     */
    public a_2<T> a(String key, int value, boolean... replace) {
        if (replace.length > 0 && !replace[0]) {
            url.addQueryParameter(key, String.valueOf(value));
        } else {
            url.setQueryParameter(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * Sends the request off the main thread. On the main thread, callback.a gets the converted
     * body, or callback.b is called when the call, the HTTP status or the conversion fails.
     */
    public void a(final b_2<T> callback) {
        client.newCall(new Request.Builder().url(url.build()).tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    deliver(callback, reply.isSuccessful(), reply.isSuccessful() ? callback.c(reply) : null);
                } catch (Exception e) {
                    deliver(callback, false, null);
                }
            }
        });
    }

    private void deliver(final b_2<T> callback, final boolean success, T body) {
        final d_2<T> response = new d_2<>(body);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.a(response);
                } else {
                    callback.b(response);
                }
            }
        });
    }
}
