/*
 * Transaction callback for transactions that may return no value: a null result is reported as
 * success with true, while errors and non-null results go out as in the base class.
 */
package com.solvolio.common.source.local.box;

import com.solvolio.common.source.local.box.callback.BoxResultCallBack;

import javax.annotation.Nullable;

public class BooleanTransactionCallback<T> extends BaseTransactionCallback<T> {

    public BooleanTransactionCallback(BoxResultCallBack callback) {
        super(callback);

    }

    @Override
    public void txFinished(@Nullable T result, @Nullable Throwable error) {
        if (error != null) {
            super.txFinished(result, error);
        } else {
            // For example, a transaction that produces no value finishes with a null result, and
            // the callback then receives true.
            if (result == null) getCallback().onSuccess(true);
            else getCallback().onSuccess(result);
        }
    }

}
