/*
 * Abstract result callback: success with the parsed value, failure with the exception and a
 * FailedNetEntity, and hooks before and after. It also keeps the Request and Response passed to
 * its setters, so a shared instance returns whichever was set last.
 */
package com.solvolio.common.source.network.callback;

import com.solvolio.common.source.network.entity.FailedNetEntity;

import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpRespondResultCallBack<T> {

    private Response mResponse;

    private Request mRequest;

    public Response getResponse() {
        return mResponse;
    }

    public void setResponse(Response response) {
        mResponse = response;
    }

    public Request getRequest() {
        return mRequest;
    }

    public void setRequest(Request request) {
        mRequest = request;
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable e, FailedNetEntity failedNetEntity);

    public abstract void onBefore();

    public abstract void onAfter();

}
