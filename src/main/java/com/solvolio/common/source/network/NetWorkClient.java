/*
 * Wraps a Retrofit service built by the nested Builder and offers get, post, put, delete, download
 * and multipart upload calls that report to a HttpRespondResultCallBack. Every call follows one
 * chain: the service returns an observable, a BaseFunction made from the callback maps each item,
 * a transformer picks the threads, and a BaseNetWorkSubscriber built on the same callback
 * subscribes, which starts the request. Post and put send a key-sorted, url-encoded form string.
 * Uploads wrap each file in an UploadFileRequestBody that shares one UploadFileProcessManager
 * holding the progress listener. The constructor is private, so a client exists only after
 * Builder.build() has assembled OkHttp, Retrofit and the service.
 */
package com.solvolio.common.source.network;

import com.solvolio.common.source.network.callback.HttpRespondResultCallBack;
import com.solvolio.common.source.network.callback.MultiUploadFileProgressListener;
import com.solvolio.common.source.network.converter.CustomGsonConverterFactory;
import com.solvolio.common.source.network.interceptor.CacheInterceptor;
import com.solvolio.common.source.network.interceptor.DecorateHeaderInterceptor;
import com.solvolio.common.source.network.interceptor.DownloadFileInterceptor;
import com.solvolio.common.source.network.interceptor.NotNetWorkInterceptor;
import com.solvolio.common.source.network.interceptor.RequestComInterceptor;
import com.solvolio.common.source.network.interceptor.UploadFileInterceptor;
import com.solvolio.common.source.network.request.UploadFileProcessManager;
import com.solvolio.common.source.network.request.UploadFileRequestBody;
import com.solvolio.tool.file.StorageUtils;
import com.solvolio.tool.log.LogUtil;
import com.solvolio.tool.string.StringUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import tech.ralvevan.pandora.Pandora;

/**
 * Holds no per-request state: the single service field is set once and shared by every call, so
 * one instance can serve many requests.
 */
public class NetWorkClient {
    private static final String TAG = NetWorkClient.class.getName();

    private BaseServerApi mServerApi;

    // 表单格式的data
    private MediaType mMediaType = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * Used for each file part and each text field in uploads, while mMediaType marks the post and
     * put bodies.
     */
    private MediaType mDataMediaType = MediaType.parse("multipart/form-data");

    private NetWorkClient(BaseServerApi serverApi) {
        this.mServerApi = serverApi;
    }

    /**
     * post请求
     */

    public void post(String url, Map params, HttpRespondResultCallBack callBack) {

        // The body is the key-sorted string from getParamsOrderByKey. Keys and values are
        // form-urlencoded (UTF-8).
        RequestBody requestBody = RequestBody.create(mMediaType, getParamsOrderByKey(params));

        // A null params map fails in getParamsOrderByKey before any request is made. Subscribing
        // starts the call on an io thread and delivers to the callback on the main thread.
        mServerApi.post(url, requestBody)
                .map(new BaseFunction<>(callBack))
                .compose(observableTransformer())
                .subscribe(new BaseNetWorkSubscriber(callBack));

    }

    /**
     * get请求
     *
     * @param runSubThread true 在子线程，false 在主进程
     */

    public void get(String url, boolean runSubThread, HttpRespondResultCallBack callBack) {

        // With runSubThread true the callback runs off the main thread, so it must not touch views
        // there; false delivers on the main thread.
        mServerApi.get(url)
                .map(new BaseFunction<>(callBack))
                .compose(observableTransformer(runSubThread))
                .subscribe(new BaseNetWorkSubscriber(callBack));

    }

    /**
     * 带参数的Get 调用这个方法来
     *
     * @param url      请求Url地址
     * @param params   请求参数
     * @param callBack 回调函数
     */

    public void get(String url, Map<String, Object> params, boolean runSubThread, HttpRespondResultCallBack callBack) {

        // Unlike post and put, params go to the service as given, neither sorted nor encoded here.
        mServerApi.get(url, params)
                .map(new BaseFunction<>(callBack))
                .compose(observableTransformer(runSubThread))
                .subscribe(new BaseNetWorkSubscriber(callBack));

    }

    public void download(String url, HttpRespondResultCallBack callBack) {

        // No body or parameters; it uses the same io subscription and main-thread delivery as the
        // other calls.
        mServerApi.download(url)
                .map(new BaseFunction<>(callBack))
                .compose(observableTransformer())
                .subscribe(new BaseNetWorkSubscriber(callBack));
    }

    /**
     * 上传文件
     * <p>上传单个或多个文件。</p>
     * <p>元素结构：</p>
     * <p>
     * key:value【String：File】对象<br>
     * key:RequestBody对象<br>
     * </p>
     *
     * @param url      请求的URL地址一般是具体控制器路径
     * @param paths    文件
     * @param params   参数
     * @param callBack 回调函数
     */

    public void upload(String url,
                       Map<String, File> paths, Map<String, Object> params,
                       HttpRespondResultCallBack callBack, MultiUploadFileProgressListener listener) {

        // fileRequestBodies returns null for an empty file map, and that null is passed on as the
        // parts argument; every entry of params becomes a text part.
        mServerApi.upload(url, fileRequestBodies(paths, listener), generateRequestBody(params))
                .map(new BaseFunction<>(callBack))
                .compose(observableTransformer())
                .subscribe(new BaseNetWorkSubscriber(callBack));

    }

    /**
     * 上传文件
     * <p>上传多个文件</p>
     *
     * @param url      请求的URL地址一般是具体控制器路径
     * @param path     文件列表
     * @param callBack 回调函数
     */
    public void upload(String url, Map<String, File> path, HttpRespondResultCallBack callBack, MultiUploadFileProgressListener listener) {

        // Sends only file parts; with an empty map the parts argument is null.
        mServerApi.upload(url, fileRequestBodies(path, listener))
                .map(new BaseFunction<>(callBack))
                .compose(observableTransformer())
                .subscribe(new BaseNetWorkSubscriber(callBack));

    }

    /**
     * put请求
     */

    public void put(String url, Map params, HttpRespondResultCallBack callBack) {

        // Same key-sorted, encoded form body as post, so equal maps give byte-equal bodies.
        RequestBody requestBody = RequestBody.create(mMediaType, getParamsOrderByKey(params));

        mServerApi.put(url, requestBody)
                .map(new BaseFunction<>(callBack))
                .compose(observableTransformer())
                .subscribe(new BaseNetWorkSubscriber(callBack));
    }

    /**
     * 删除请求
     */

    public void delete(String url, HttpRespondResultCallBack callBack) {

        mServerApi.delete(url)
                .map(new BaseFunction<>(callBack))
                .compose(observableTransformer())
                .subscribe(new BaseNetWorkSubscriber(callBack));
    }

    /**
     * 删除请求
     */

    public void delete(String url, Map<String, Object> params, HttpRespondResultCallBack callBack) {

        // Params are passed as given, as in get with params.
        mServerApi.delete(url, params)
                .map(new BaseFunction<>(callBack))
                .compose(observableTransformer())
                .subscribe(new BaseNetWorkSubscriber(callBack));
    }

    /**
     * 按key排序拼接参数
     *
     * @param params 传参的实例
     * @return 字符串
     */
    private static String getParamsOrderByKey(Map<String, ?> params) {
        // Keys are sorted ascending, entries with empty values are dropped, values go through
        // String.valueOf and both are form-urlencoded. For example, {b=2, a="x&y", c=""} gives
        // "a=x%26y&b=2", and an empty map gives "".
        StringBuffer stringBuffer = new StringBuffer();
        // 从小到大的排序
        List<String> list = new ArrayList<>(params.size());
        // Keys are copied into a list so they can be sorted without changing the caller's map.
        list.addAll(params.keySet());
        Collections.sort(list);
        for (String key : list) {
            // Null stays null here rather than turning into the text "null" that String.valueOf
            // would give.
            String value = params.get(key) == null ? null : String.valueOf(params.get(key));
            if (StringUtil.isEmpty(value)) continue;
            // The buffer is empty only before the first kept entry, so "&" is put between entries
            // and never at the start, even when earlier keys were skipped.
            if (StringUtil.isEmpty(stringBuffer.toString())) {
                stringBuffer.append(encode(key)).append("=").append(encode(value));
            } else {
                stringBuffer.append("&").append(encode(key)).append("=").append(encode(value));
            }
        }
        return stringBuffer.toString();
    }

    /**
     * URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c". Every Java platform must
     * support UTF-8, so the catch is not expected to run.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True: only subscribeOn(io), so the callback runs on whichever background thread emits.
     * False: results are moved to the Android main thread with observeOn.
     */
    private <T> ObservableTransformer<T, T> observableTransformer(boolean runSubThread) {
        return observable -> {
            if (runSubThread) {
                return observable
                        .subscribeOn(Schedulers.io());
            } else {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same as observableTransformer(false). Used by post, put, delete, download and both uploads.
     */
    private <T> ObservableTransformer<T, T> observableTransformer() {
        return objectObservable ->
                objectObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds upload parts in two passes: first a plain body for each file, keyed by file path,
     * then a progress wrapper for each caller key. Files with the same path fill one slot in the
     * path-keyed map.
     */
    private HashMap<String, RequestBody> fileRequestBodies(Map<String, File> fileMap, MultiUploadFileProgressListener listener) {
        // Returns null rather than an empty map; callers pass that null straight to the service.
        if (fileMap.size() <= 0) {
            LogUtil.debug(TAG, "[fileRequestBodies] upload no found file!");
            return null;
        }

        HashMap<String, RequestBody> requestBodys = new HashMap<>();

        // 处理文件列表
        HashMap<String, RequestBody> uploadFileRequestBodys = new HashMap<>();
        // 以文件的路径为key,主要是考虑多个文件上传，那个文件上传完成
        for (Map.Entry<String, File> item : fileMap.entrySet()) {
            File file = item.getValue();
            // OkHttp reads the file when the body is written, not here, so a missing or unreadable
            // file fails during the request.
            RequestBody fileBody = RequestBody.create(mDataMediaType, file);
            // 文件的名字
            uploadFileRequestBodys.put(file.getPath(), fileBody);
        }

        // This is built only after every body exists, because the manager is handed the whole
        // path-keyed map.
        UploadFileProcessManager uploadFileProcessManager = new UploadFileProcessManager(uploadFileRequestBodys, listener);

        // Bodies are looked up by file path, so two files with the same name from different
        // folders each send their own content.
        for (Map.Entry<String, File> item : fileMap.entrySet()) {
            String key = item.getKey();
            File file = item.getValue();
            String filename = file.getName();
            RequestBody body = uploadFileRequestBodys.get(file.getPath());
            UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(filename, body, uploadFileProcessManager);

            // The part name carries the filename inside the key. Where the name is written as
            // name="...", key "avatar" with /a/b/p.png yields name="avatar"; filename="p.png".
            requestBodys.put(key + "\"; filename=\"" + filename, uploadFileRequestBody);
        }

        return requestBodys;
    }

    /**
     * Each value becomes a text part named by its unchanged key: null gives an empty body, others
     * go through String.valueOf, so 5 gives "5".
     */
    private Map<String, RequestBody> generateRequestBody(Map<String, Object> map) {
        Map<String, RequestBody> requestBodys = new HashMap<>();
        for (String key : map.keySet()) {
            RequestBody requestBody = RequestBody.create(mDataMediaType, map.get(key) == null ? "" : String.valueOf(map.get(key)));
            requestBodys.put(key, requestBody);
        }
        return requestBodys;
    }

    /**
     * Collects settings; build() turns them into an OkHttpClient, a Retrofit and the service
     * proxy. Only the connect timeout has a setter; write (600 s) and read (300 s) are fixed.
     */
    public static class Builder {

        private String mBaseUrl;
        private int mTimeOut;
        private int mWriteTimeout;
        private int mReadTimeout;
        private OkHttpClient mOkHttpClient;
        private Retrofit mRetrofit;
        private Retrofit.Builder mRetrofitBuilder;
        private OkHttpClient.Builder mOkHttpClientBuilder;
        private BaseServerApi mServerApi;

        /**
         * 自定义Gson 解析工厂
         */
        private CustomGsonConverterFactory mCustomGsonConverterFactory;

        /**
         * 自定义RxJava 回调工厂
         */
        private RxJava2CallAdapterFactory mJavaCallAdapterFactory;

        /**
         * 上传文件的工厂
         */
        private UploadFileInterceptor mUploadFileFactory;

        /**
         * 下载文件的工厂
         */
        private DownloadFileInterceptor mDownloadFileFactory;

        /**
         * 缓存的工厂
         */
        private CacheInterceptor mCacheFactory;

        /**
         * The url given here goes through baseUrl, so a later baseUrl() call replaces it. The
         * default converter and call adapter are replaced, not added to, by the add... methods.
         */
        public Builder(String url) {
            mBaseUrl = "";
            // 默认30
            this.mTimeOut = 30;
            this.mWriteTimeout = 600;
            this.mReadTimeout = 300;
            mRetrofitBuilder = new Retrofit.Builder();
            mOkHttpClientBuilder = new OkHttpClient.Builder();
            initDefaultConfig(url);
        }

        private void initDefaultConfig(String url) {
            baseUrl(url);
            // 这样以后使用Model作为响应对象的基类
            addCustomGsonConverterFactory(CustomGsonConverterFactory.create());
            // createAsync makes Retrofit use OkHttp's asynchronous enqueue, so the HTTP work runs
            // on OkHttp's dispatcher threads.
            addRxJavaCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
        }

        public Builder baseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }


        /**
         * Seconds; build() uses it only as the connect timeout.
         */
        public Builder timeOut(int timeOut) {
            mTimeOut = timeOut;
            return this;
        }

        /**
         * Gson 解析工厂用于转换数据
         *
         * @param factory json解析工厂
         */
        public Builder addCustomGsonConverterFactory(CustomGsonConverterFactory factory) {
            this.mCustomGsonConverterFactory = factory;
            return this;
        }

        /**
         * 添加自定义RxJava 回调工厂
         *
         * @param factory 自定义回调工厂
         */
        public Builder addRxJavaCallAdapterFactory(RxJava2CallAdapterFactory factory) {
            this.mJavaCallAdapterFactory = factory;
            return this;
        }

        /**
         * 添加上传文件的工厂
         *
         * @param factory 上传文件工厂
         */
        public Builder addUploadFileFactory(UploadFileInterceptor factory) {
            this.mUploadFileFactory = factory;
            return this;
        }

        /**
         * 添加下载文件的工厂
         *
         * @param factory 下载文件工厂
         */
        public Builder addDownloadFileFactory(DownloadFileInterceptor factory) {
            this.mDownloadFileFactory = factory;
            return this;
        }

        /**
         * 添加缓存的工厂
         *
         * @param factory 缓存的工厂
         */
        public Builder addCacheFactory(CacheInterceptor factory) {
            this.mCacheFactory = factory;
            return this;
        }

        /**
         * 创建
         * <p>A client given here is used as it is, in place of the one build() makes from this
         * builder's headers, interceptors and timeouts.</p>
         *
         * @param client OkHttpClient 实例客户端
         */
        public Builder client(OkHttpClient client) {
            this.mOkHttpClient = client;
            return this;
        }

        /**
         * Header interceptors go into the OkHttp builder at once, so they run before every
         * interceptor that build() adds.
         */
        public Builder addHeader(Map<String, String> addHeaders) {
            mOkHttpClientBuilder.addInterceptor(new DecorateHeaderInterceptor(addHeaders));
            return this;
        }

        /**
         * 为OKHttp 客户端提供缓存,提供缓存路径 10MB
         */
        private okhttp3.Cache provideCache() {
            // The cache directory sits under the storage root that StorageUtils returns; the size
            // limit is 10 * 1024 * 1024 = 10485760 bytes.
            String path = StorageUtils.getStorage().getPath() + "/logos/cache/net";
            File file = new File(path);
            // 最多提供10M 缓存
            return new okhttp3.Cache(file, 10 * 1024 * 1024);
        }

        /**
         * Interceptors run in the order added: addHeader ones, RequestComInterceptor,
         * NotNetWorkInterceptor, then upload, cache and download when set, and Pandora last.
         */
        public NetWorkClient build() {
            mOkHttpClientBuilder.addInterceptor(RequestComInterceptor.create());
            mOkHttpClientBuilder.addInterceptor(NotNetWorkInterceptor.create());

            if (mCustomGsonConverterFactory != null) {
                mRetrofitBuilder
                        .addConverterFactory(mCustomGsonConverterFactory);
            }

            if (mUploadFileFactory != null) {
                mOkHttpClientBuilder.addInterceptor(mUploadFileFactory);
            }

            // The given cache interceptor is added together with the disk cache.
            if (mCacheFactory != null) {
                mOkHttpClientBuilder.cache(provideCache());
                mOkHttpClientBuilder.addInterceptor(mCacheFactory);
            }

            if (mDownloadFileFactory != null) {
                mOkHttpClientBuilder.addInterceptor(mDownloadFileFactory);
            }

            // All three are in seconds: connect 30 by default, read 300, write 600.
            mOkHttpClientBuilder
                    .connectTimeout(mTimeOut, TimeUnit.SECONDS)
                    .readTimeout(mReadTimeout, TimeUnit.SECONDS)
                    .writeTimeout(mWriteTimeout, TimeUnit.SECONDS);

            // 如果Pandora可用，添加其拦截器
            Pandora pandora = Pandora.get();
            // Pandora.get() may return null, and then no extra interceptor is added.
            if (pandora != null) {
                mOkHttpClientBuilder.addInterceptor(pandora.getInterceptor());
            }

            if (mOkHttpClient == null) {
                mOkHttpClient = mOkHttpClientBuilder
                        .build();
            }

            if (mJavaCallAdapterFactory != null) {
                mRetrofitBuilder
                        .addCallAdapterFactory(mJavaCallAdapterFactory);
            }

            // A null base URL skips this step, and Retrofit's build() then fails because it
            // requires one.
            if (mBaseUrl != null) {
                mRetrofitBuilder.baseUrl(mBaseUrl);
            }

            mRetrofitBuilder.client(mOkHttpClient);

            mRetrofit = mRetrofitBuilder.build();

            // The proxy turns each BaseServerApi method into an HTTP call, and every request
            // method of the client goes through it.
            mServerApi = mRetrofit.create(BaseServerApi.class);

            return new NetWorkClient(mServerApi);
        }
    }
}
