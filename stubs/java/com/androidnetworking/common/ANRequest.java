// Stand-in for Fast Android Networking's request (not served here): one GET through OkHttp.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final Request request;

    private ANRequest(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    /** A 2xx body goes to onResponse; a failed call or any other status goes to onError. */
    public void getAsString(StringRequestListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onError(new ANError(String.valueOf(e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String body = r.body().string();
                    MAIN.post(() -> {
                        // Unlike Fast Android Networking, whose ANError carries the error code and
                        // body, a non-2xx reply here gives only an "HTTP <code>" message.
                        if (r.isSuccessful()) listener.onResponse(body);
                        else listener.onError(new ANError("HTTP " + r.code()));
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    public static class GetRequestBuilder {
        private final OkHttpClient client;
        private final Request.Builder builder;

        public GetRequestBuilder(OkHttpClient client, String url) {
            this.client = client;
            this.builder = new Request.Builder().url(url);
        }

        public GetRequestBuilder setTag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public GetRequestBuilder doNotCacheResponse() {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
            return this;
        }

        /**
         * The priority is ignored in this stub, whereas Fast Android Networking uses it to order
         * its queued requests.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(client, builder.build());
        }
    }
}
