/*
 * Declares one Retrofit method per HTTP verb, each taking the target address per call through
 * @Url, so a single interface serves every path. Every call yields the raw ResponseBody inside an
 * RxJava Observable, and nothing is parsed at this layer.
 */
package com.solvolio.common.source.network;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The Retrofit API behind NetWorkClient. Replies stay raw; BaseFunction reads the envelope.
 */
public interface BaseServerApi {

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

    @GET
    Observable<ResponseBody> get(@Url String url);

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    @Multipart
    @POST
    Observable<ResponseBody> upload(@Url String url, @PartMap HashMap<String, RequestBody> files, @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST
    Observable<ResponseBody> upload(@Url String url, @PartMap HashMap<String, RequestBody> files);

    @PUT
    Observable<ResponseBody> put(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<ResponseBody> delete(@Url String url);

    @DELETE
    Observable<ResponseBody> delete(@Url String url, @QueryMap Map<String, Object> params);
}
