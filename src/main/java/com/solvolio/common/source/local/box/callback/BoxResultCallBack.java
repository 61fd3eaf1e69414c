package com.solvolio.common.source.local.box.callback;

import com.solvolio.common.source.local.box.entity.FailedLocalEntity;

/**
 * The result of a local store call (the local counterpart of HttpRespondResultCallBack).
 */
public interface BoxResultCallBack<T> {

    void onSuccess(T result);

    /**
     * entity gives the code and message; throwable is the cause.
     */
    void onFailure(Throwable throwable, FailedLocalEntity entity);
}
