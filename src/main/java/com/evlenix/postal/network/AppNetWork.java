/*
 * Wraps the shared NetWork client with static helpers for POST, GET, multipart upload, DELETE and
 * PUT. Each full-argument method fills a NetWork.Builder with the resolved base URL, the relative
 * path, the parameters, caching turned off, the callback and a header map enriched by getHeader.
 * It then builds the client and passes the same builder into the verb call. The shorter overloads
 * only substitute null for the arguments they omit, which selects the default base URL and a fresh
 * header map.
 */
package com.evlenix.postal.network;

import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.solvolio.common.source.network.NetWork;
import com.solvolio.common.source.network.callback.HttpRespondResultCallBack;
import com.solvolio.common.source.network.callback.MultiUploadFileProgressListener;
import com.solvolio.tool.ApplicationUtil;
import com.solvolio.tool.device.DeviceUtils;
import com.solvolio.tool.device.MacAddressUtil;
import com.solvolio.tool.device.VersionUtils;
import com.solvolio.tool.string.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AppNetWork {

/**
 * post请求
 */
public static void post(String baseUrl, String url, Map<String, Object> params, Map<String, String> header, HttpRespondResultCallBack callBack) {
    // Parameters are passed through as given, including null, and caching is disabled for every
    // request built in this class.
    NetWork.Builder build = new NetWork.Builder()
            .baseUrl(getBaseUrl(baseUrl))
            .url(url)
            .param(params)
            .cache(false)
            .header(getHeader(header))
            .callBack(callBack);

    // The same builder instance is handed to the verb method after the client is built from it.
    build.build().post(build);
}

public static void post(String url, Map<String, Object> params, Map<String, String> header, HttpRespondResultCallBack callBack) {
    // A null base URL makes getBaseUrl fall back to the configured host.
    post(null, url, params, header, callBack);
}

public static void post(String url, Map<String, Object> params, HttpRespondResultCallBack callBack) {
    post(null, url, params, null, callBack);
}

/**
 * get请求
 */
public static void get(String baseUrl, String url, Map<String, Object> params, Map<String, String> header, HttpRespondResultCallBack callBack) {
    NetWork.Builder build = new NetWork.Builder()
            .baseUrl(getBaseUrl(baseUrl))
            .url(url)
            .param(params)
            .cache(false)
            .header(getHeader(header))
            .callBack(callBack);
    build.build().get(build);
}

public static void get(String url, Map<String, Object> params, Map<String, String> header, HttpRespondResultCallBack callBack) {
    get(null, url, params, header, callBack);
}

public static void get(String url, Map<String, Object> params, HttpRespondResultCallBack callBack) {
    get(null, url, params, null, callBack);
}

/**
 * Resolves through the four-argument GET overload with no parameters and no extra headers.
 */
public static void get(String url, HttpRespondResultCallBack callBack) {
    get(url, null, null, callBack);
}

/**
 * 文件上传
 */
public static void upload(String baseUrl, String url, Map<String, File> files, Map<String, Object> params, Map<String, String> header, HttpRespondResultCallBack callBack, MultiUploadFileProgressListener listener) {
    NetWork.Builder build = new NetWork.Builder()
            .baseUrl(getBaseUrl(baseUrl))
            .url(url)
            .param(params)
            .cache(false)
            .header(getHeader(header))
            .callBack(callBack)
            .files(files)
            .addMultiUploadFileProgressListener(listener);
    // Only uploads attach files and a progress listener; the shorter overloads pass null for the
    // listener.
    build.build().upload(build);
}

public static void upload(String url, Map<String, File> files, Map<String, Object> params, HttpRespondResultCallBack callBack) {
    // The upload overloads differ only in which of params, header and listener they pass as null;
    // all of them use the default base URL.
    upload(null, url, files, params, null, callBack, null);
}

public static void upload(String url, Map<String, File> files, Map<String, Object> params, HttpRespondResultCallBack callBack, MultiUploadFileProgressListener listener) {
    upload(null, url, files, params, null, callBack, listener);
}

public static void upload(String url, Map<String, File> files, HttpRespondResultCallBack callBack) {
    upload(null, url, files, null, null, callBack, null);
}

public static void upload(String url, Map<String, File> files, HttpRespondResultCallBack callBack, MultiUploadFileProgressListener listener) {
    upload(null, url, files, null, null, callBack, listener);
}

public static void upload(String url, Map<String, File> files, Map<String, Object> params, Map<String, String> header, HttpRespondResultCallBack callBack) {
    upload(null, url, files, params, header, callBack, null);
}

public static void upload(String url, Map<String, File> files, Map<String, Object> params, Map<String, String> header, HttpRespondResultCallBack callBack, MultiUploadFileProgressListener listener) {
    upload(null, url, files, params, header, callBack, listener);
}

/**
 * 删除请求
 */
public static void delete(String baseUrl, String url, Map<String, Object> params, Map<String, String> header, HttpRespondResultCallBack callBack) {
    NetWork.Builder build = new NetWork.Builder()
            .baseUrl(getBaseUrl(baseUrl))
            .url(url)
            .param(params)
            .cache(false)
            .header(getHeader(header))
            .callBack(callBack);
    // Same builder setup as GET and POST, issued as DELETE.
    build.build().delete(build);
}

public static void delete(String url, HttpRespondResultCallBack callBack) {
    delete(null, url, null, null, callBack);
}

/**
 * put请求
 */
public static void put(String baseUrl, String url, Map<String, Object> params, Map<String, String> header, HttpRespondResultCallBack callBack) {
    NetWork.Builder build = new NetWork.Builder()
            .baseUrl(getBaseUrl(baseUrl))
            .url(url)
            .param(params)
            .cache(false)
            .header(getHeader(header))
            .callBack(callBack);
    // Issued as PUT; the two-argument overload below adds no extra headers.
    build.build().put(build);
}

public static void put(String url, Map<String, Object> params, HttpRespondResultCallBack callBack) {
    put(null, url, params, null, callBack);
}

/**
 * Builds the headers for every request. A caller-supplied map is written into and returned, not
 * copied, so keys set here overwrite the caller's entries of the same name; for example, a
 * caller's Content-Type is always replaced.
 */
private static Map getHeader(Map<String, String> header) {
    if (header == null) {
        header = new HashMap<>();
    }
    // User info is read again on each request, so a changed token or location applies to the next
    // call.
    UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
    String token = userInfo.getAccessToken();
    // A null token leaves the access-token header out entirely.
    if (token != null) {
        header.put("access-token", token);
    }
    //请求类型
    header.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
    //验证的key
    header.put("app-key", "YOUR_APP_KEY");
    //设备类型
    header.put("model-type", DeviceUtils.getSystemModel());
    //品牌类型
    header.put("brand", DeviceUtils.getDeviceBrand());
    //设备mac地址
    header.put("mac-address", MacAddressUtil.getMac(ApplicationUtil.getContext()));
    //渠道
    header.put("channel", "android");
    //版本号
    header.put("app-version", VersionUtils.getVersion(ApplicationUtil.getContext()));
    //接口版本号
    header.put("api-version", VersionUtils.getVersion(ApplicationUtil.getContext()));
    //设备系统版本
    header.put("system", DeviceUtils.getSystemVersion());
    //当前城市
    if (!StringUtil.isEmpty(userInfo.getCity())) {
        try {
            // The city is URL-encoded as UTF-8 so non-ASCII names fit in a header value; for
            // example, a space becomes a plus sign.
            String s = URLEncoder.encode(userInfo.getCity(), "UTF-8");
            header.put("city", s);
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch only logs and leaves the city header out.
            e.printStackTrace();
        }
    }
    //经纬度
    if (!StringUtil.isEmpty(userInfo.getLongitude()) && !StringUtil.isEmpty(userInfo.getLatitude())) {
        // Coordinates are sent only as a pair; if either one is empty, neither header is added.
        header.put("longitude", userInfo.getLongitude());
        header.put("latitude", userInfo.getLatitude());
    }


    return header;
}

private static String getBaseUrl(String baseUrl) {
    // Any non-null value is used exactly as given, so it must carry its own trailing slash to join
    // with the paths from AppUrlUtil.
    // The system property postal.baseUrl (e.g. the backend stand-in) replaces the default host.
    return baseUrl == null ? System.getProperty("postal.baseUrl", "https://app.backend.example/") : baseUrl;
}
}
