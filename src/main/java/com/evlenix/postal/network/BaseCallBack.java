/*
 * Reports an asynchronous result: the data on success, or the throwable and error entity on
 * failure.
 */
package com.evlenix.postal.network;

import com.solvolio.common.source.network.entity.FailedNetEntity;

public interface BaseCallBack<T>  {
    void onDataComplete(T data);

    void onDataNotAvailable(Throwable throwable, FailedNetEntity error);
}
