/*
 * Routes the outcome of an asynchronous ObjectBox transaction to BoxResultCallBack: an error
 * becomes onFailure with a FailedLocalEntity of code 0, otherwise the result goes to onSuccess as
 * it is.
 */
package com.solvolio.common.source.local.box;

import com.solvolio.common.source.local.box.callback.BoxResultCallBack;
import com.solvolio.common.source.local.box.entity.FailedLocalEntity;

import io.objectbox.TxCallback;

import javax.annotation.Nullable;

public class BaseTransactionCallback<T> implements TxCallback<T> {

    private BoxResultCallBack mCallback;

    public BaseTransactionCallback(BoxResultCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void txFinished(@Nullable T result, @Nullable Throwable error) {
        // The error is checked first, so a failed transaction never reaches onSuccess, even with a
        // non-null result.
        if (error != null) {
            mCallback.onFailure(error, new FailedLocalEntity(0,error.getMessage()));
        } else {

            mCallback.onSuccess(result);

        }
    }

    /**
     * Lets subclasses report their own success values through the same callback.
     */
    protected BoxResultCallBack getCallback() {
        return mCallback;
    }

}
