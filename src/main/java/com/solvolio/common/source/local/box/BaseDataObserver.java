/*
 * Forwards each value delivered by an ObjectBox data subscription unchanged to
 * BoxResultCallBack.onSuccess, so one callback type serves both reactive results and transactions.
 */
package com.solvolio.common.source.local.box;

import com.solvolio.common.source.local.box.callback.BoxResultCallBack;

import io.objectbox.reactive.DataObserver;

public class BaseDataObserver<T> implements DataObserver<T> {

    private BoxResultCallBack mCallback;

    public BaseDataObserver(BoxResultCallBack callback) {
        mCallback = callback;

    }

    @Override
    public void onData(T data) {
        mCallback.onSuccess(data);
    }
}
