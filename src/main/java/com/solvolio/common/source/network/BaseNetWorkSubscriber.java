/*
 * RxJava Observer that passes one request's events to its HttpRespondResultCallBack. Every method
 * does nothing when the callback is null. failure() sorts a Throwable into a FailedNetEntity by
 * checking its type in a fixed order.
 */
package com.solvolio.common.source.network;

import com.google.gson.JsonParseException;
import com.solvolio.common.source.network.callback.HttpRespondResultCallBack;
import com.solvolio.common.source.network.entity.FailedNetEntity;
import com.solvolio.common.source.network.interceptor.NotNetWorkInterceptor;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands one request's outcome to its callback: onBefore, then onSuccess or onFailure, then onAfter.
 * Failure codes: the server's own, 1001 unparseable reply, 2001 no envelope, 1007 no network
 * (no connectivity, host unreachable, timeout), the HTTP status for an HTTP error, else 1000.
 */
public class BaseNetWorkSubscriber<T> implements Observer<T> {
    private final HttpRespondResultCallBack<T> mCallBack;

    public BaseNetWorkSubscriber(HttpRespondResultCallBack<T> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mCallBack != null) mCallBack.onBefore();
    }

    @Override
    public void onNext(T t) {
        // Each emitted item goes to onSuccess; onAfter waits for onComplete.
        if (mCallBack != null) mCallBack.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (mCallBack == null) return;
        // onError ends the stream without onComplete, so onAfter is called here, after onFailure,
        // to keep before and after paired.
        mCallBack.onFailure(e, failure(e));
        mCallBack.onAfter();
    }

    @Override
    public void onComplete() {
        if (mCallBack != null) mCallBack.onAfter();
    }

    /**
     * The first matching check wins. CodeException is checked first so that BaseFunction's codes,
     * including its own 1001 and 2001, pass through unchanged.
     */
    static FailedNetEntity failure(Throwable e) {
        if (e instanceof BaseFunction.CodeException) {
            return new FailedNetEntity(((BaseFunction.CodeException) e).getCode(), e.getMessage());
        }
        if (e instanceof JsonParseException) {
            return new FailedNetEntity(1001, e.getMessage());
        }
        // The interceptor's NoNetWorkException and these socket-level errors all map to 1007.
        if (e instanceof NotNetWorkInterceptor.NoNetWorkException || e instanceof ConnectException
                || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return new FailedNetEntity(1007, e.getMessage());
        }
        if (e instanceof HttpException) {
            // The HTTP status becomes the code; for example, a 404 reply yields 404.
            return new FailedNetEntity(((HttpException) e).code(), e.getMessage());
        }
        // String.valueOf turns a null message into the text "null" in this catch-all case.
        return new FailedNetEntity(1000, String.valueOf(e.getMessage()));
    }
}
