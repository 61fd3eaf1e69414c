/*
 * Adapts ObjectBox reactive error notifications to BoxResultCallBack, turning each Throwable into
 * a failure that carries a FailedLocalEntity with code 0 and the error's message.
 */
package com.solvolio.common.source.local.box;

import com.solvolio.common.source.local.box.callback.BoxResultCallBack;
import com.solvolio.common.source.local.box.entity.FailedLocalEntity;

import io.objectbox.reactive.ErrorObserver;

public class BaseDataErrorObserver implements ErrorObserver {

    private BoxResultCallBack mCallback;

    public BaseDataErrorObserver(BoxResultCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onError(Throwable th) {
        // The message is null when the Throwable has none.
        mCallback.onFailure(th, new FailedLocalEntity(0, th.getMessage()));
    }
}
