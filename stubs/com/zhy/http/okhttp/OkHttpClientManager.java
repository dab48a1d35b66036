/*
 * Stand-in for okhttp-utils (com.zhy.http.okhttp), which no reachable registry serves. It hands
 * the work on to OkHttp 2.7.5: one shared client, asynchronous calls whose callbacks are delivered
 * on the main thread, and cancelTag cancelling the calls with that tag.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.IOException;

public class OkHttpClientManager {
    private static OkHttpClientManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public void cancelTag(Object tag) {
        client.cancel(tag);
    }

    /** Runs the request asynchronously and posts the body, or the failure, to the main thread. */
    public <T> void execute(final Request request, final ResultCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                postError(failed, e, callback);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String body = response.body().string();
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse((T) body);
                        }
                    });
                } catch (IOException e) {
                    postError(request, e, callback);
                }
            }
        });
    }

    private <T> void postError(final Request request, final Exception e, final ResultCallback<T> callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
