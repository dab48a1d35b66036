/*
 * Stand-in for okhttp-utils' OkHttpRequest (see OkHttpClientManager): the Builder makes a GET
 * with the params as the query and hands it to OkHttp through OkHttpClientManager.
 */
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpClientManager;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpRequest {

    public static class Builder {
        private String url;
        private Map<String, String> params = new LinkedHashMap<>();
        private final Request.Builder request = new Request.Builder();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder addHeader(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public Builder tag(Object tag) {
            request.tag(tag);
            return this;
        }

        public <T> void get(ResultCallback<T> callback) {
            HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            OkHttpClientManager.getInstance().execute(request.url(query.build()).build(), callback);
        }
    }
}
