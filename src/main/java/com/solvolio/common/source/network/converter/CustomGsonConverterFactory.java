/*
 * Delegates both directions to a GsonConverterFactory over a default Gson, so any type Retrofit
 * asks about is converted as JSON. Retrofit consults its built-in converters for raw ResponseBody
 * and RequestBody before any added factory, which is why raw replies never reach this one.
 */
package com.solvolio.common.source.network.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion for the API's model types (raw ResponseBody/RequestBody are left to Retrofit).
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final GsonConverterFactory mGson;

    private CustomGsonConverterFactory(Gson gson) {
        mGson = GsonConverterFactory.create(gson);
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returns Gson's converter for every requested type; it reads the whole body as JSON into
        // that type.
        return mGson.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request objects are likewise written as a JSON body.
        return mGson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
