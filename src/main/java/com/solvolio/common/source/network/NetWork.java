/*
 * A NetWork is bound at build() to one NetWorkClient holding the base URL, headers and, if asked,
 * the cache interceptor. Each send method then reads only path, parameters, files, callback and
 * listener from the Builder passed to it, so one NetWork can send many requests to the same base.
 * post and put turn parameters into strings first; get, delete and upload pass the Object map
 * through and choose the client overload by whether parameters are null. Each send method returns
 * this for chaining.
 */
package com.solvolio.common.source.network;

import com.solvolio.common.source.network.callback.HttpRespondResultCallBack;
import com.solvolio.common.source.network.callback.MultiUploadFileProgressListener;
import com.solvolio.common.source.network.interceptor.CacheInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's HTTP entry: a Builder collects one request (base URL, path, parameters, headers,
 * cache, callback, files, upload listener); build() makes a NetWorkClient for it, and
 * post/get/upload/delete/put(builder) send it. Null parameters, headers and files mean none.
 */
public class NetWork {
    private final NetWorkClient mClient;

    private NetWork(Builder builder) {
        // A null header map becomes an empty one, so the client always receives a map.
        NetWorkClient.Builder client = new NetWorkClient.Builder(builder.mBaseUrl)
                .addHeader(builder.mHeader == null ? new HashMap<>() : builder.mHeader);
        // The cache interceptor is added only when cache(true) was set on the building Builder.
        if (builder.mCache) {
            client.addCacheFactory(CacheInterceptor.create());
        }
        mClient = client.build();
    }

    public NetWork post(Builder builder) {
        // With null parameters strings() returns an empty map, so the post is still sent with an
        // empty form.
        mClient.post(builder.mUrl, strings(builder.mParams), builder.mCallBack);
        return this;
    }

    public NetWork get(Builder builder) {
        // A null map selects the overload without parameters rather than passing null to the
        // client.
        if (builder.mParams == null) {
            mClient.get(builder.mUrl, false, builder.mCallBack);
        } else {
            mClient.get(builder.mUrl, builder.mParams, false, builder.mCallBack);
        }
        return this;
    }

    public NetWork upload(Builder builder) {
        // Null files become an empty map, so an upload can still carry parameters alone.
        Map<String, File> files = builder.mFiles == null ? new HashMap<>() : builder.mFiles;
        if (builder.mParams == null) {
            mClient.upload(builder.mUrl, files, builder.mCallBack, builder.mListener);
        } else {
            mClient.upload(builder.mUrl, files, builder.mParams, builder.mCallBack, builder.mListener);
        }
        return this;
    }

    public NetWork delete(Builder builder) {
        if (builder.mParams == null) {
            mClient.delete(builder.mUrl, builder.mCallBack);
        } else {
            mClient.delete(builder.mUrl, builder.mParams, builder.mCallBack);
        }
        return this;
    }

    public NetWork put(Builder builder) {
        mClient.put(builder.mUrl, strings(builder.mParams), builder.mCallBack);
        return this;
    }

    /** The form body is written from String values: null stays null (dropped), others as text. */
    private static Map<String, String> strings(Map<String, Object> params) {
        // A fresh map is built each call, so the caller's map is left unchanged.
        Map<String, String> out = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Example: {"page": 2, "q": null} becomes {"page": "2", "q": null}; String.valueOf
                // gives each non-null value its text form.
                out.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return out;
    }

    /**
     * All fields start as null or false; the same Builder can be passed to build() and then to a
     * send method, or separate Builders can be used for each step.
     */
    public static class Builder {
        private String mBaseUrl;
        private String mUrl;
        private Map<String, Object> mParams;
        private boolean mCache;
        private Map<String, String> mHeader;
        private HttpRespondResultCallBack mCallBack;
        private Map<String, File> mFiles;
        private MultiUploadFileProgressListener mListener;

        public Builder baseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder param(Map<String, Object> params) {
            mParams = params;
            return this;
        }

        public Builder cache(boolean cache) {
            mCache = cache;
            return this;
        }

        public Builder header(Map<String, String> header) {
            mHeader = header;
            return this;
        }

        public Builder callBack(HttpRespondResultCallBack callBack) {
            mCallBack = callBack;
            return this;
        }

        public Builder files(Map<String, File> files) {
            mFiles = files;
            return this;
        }

        public Builder addMultiUploadFileProgressListener(MultiUploadFileProgressListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Only baseUrl, header and cache affect the built instance; the other fields are read when
         * the Builder is passed to a send method.
         */
        public NetWork build() {
            return new NetWork(this);
        }
    }
}
