/*
 * Base callback that fills in a readable message for known failure codes and gives empty onBefore
 * and onAfter, so subclasses need only onSuccess. Codes not listed keep their own message; any
 * code above 10000 gets a generic service-error message.
 */
package com.solvolio.common.source.network.callback;

import com.solvolio.common.source.network.entity.FailedNetEntity;

public abstract class BaseNetWorkCallBack<T> extends HttpRespondResultCallBack<T> {
    @Override
    public void onFailure(Throwable t, FailedNetEntity failedNetEntity) {
        if (failedNetEntity.getCode() == 1001) {
            failedNetEntity.setMessage("解析后台数据错误");
        } else if (failedNetEntity.getCode() == 2001) {
            failedNetEntity.setMessage("解析错误，没有基类");
        } else if (failedNetEntity.getCode() == 1000) {
            failedNetEntity.setMessage("未知错误");
        } else if (failedNetEntity.getCode() == 1007) {
            failedNetEntity.setMessage("当前网络不可用，请检查你的网络设置");
        } else if (failedNetEntity.getCode() > 10000) {
            failedNetEntity.setMessage("服务异常");
        }

    }

    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {

    }

}
