/*
 * Implements HomeBottomDataSource over AppNetWork, using URLs from AppUrlUtil. Each method rejects
 * a null callback, builds its parameters and sends a GET or POST. It then adapts the network
 * callback to the data-source callback. A success without a usable result becomes onFailed with
 * code -1 and a fixed message, and a network failure forwards the code and message of the
 * FailedNetEntity. The bottom and dialog data use GET with no parameters, while the click and
 * map-list requests POST one int sent as a string.
 */
package com.evlenix.postal.home.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.home.entity.HomeBottomEntity;
import com.evlenix.postal.home.entity.HomeDialogEntity;
import com.evlenix.postal.home.entity.HomeMapListEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class HomeBottomRemoteDataSource implements HomeBottomDataSource {

    @Override
    public void getHomeBottom(@NonNull HomeBottomCallback callback) {
        // The explicit check turns a null callback into an immediate IllegalArgumentException
        // before any request starts, instead of a failure later inside the network callback.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        // No parameters or extra headers are built for this request.
        Map<String, Object> params = null;
        Map<String, String> header = null;
        AppNetWork.get(AppUrlUtil.getHomeBottom(),
                params, header, new BaseNetWorkCallBack<BaseNetEntity<HomeBottomEntity>>() {
                    @Override
                    public void onSuccess(BaseNetEntity<HomeBottomEntity> entity) {
                        // The envelope's result is unwrapped, and a null result becomes a failure
                        // with code -1, so onComplete here is only reached with a non-null entity.
                        HomeBottomEntity data = entity.getResult();
                        if (data == null) {
                            callback.onFailed(-1, "后台返回数据错误");
                            return;
                        }

                        callback.onComplete(data);
                    }

                    @Override
                    public void onFailure(Throwable e, FailedNetEntity entity) {
                        // The base class's failure handling runs first; then the code and message
                        // from FailedNetEntity are forwarded unchanged to the caller.
                        super.onFailure(e, entity);
                        callback.onFailed(entity.getCode(), entity.getMessage());
                    }
                });
    }

    @Override
    public void getHomeDialog(@NonNull HomeDialogCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> params = null;
        Map<String, String> header = null;
        AppNetWork.get(AppUrlUtil.getHomeDialog(),
                params, header, new BaseNetWorkCallBack<BaseNetEntity<HomeDialogEntity>>() {
                    @Override
                    public void onSuccess(BaseNetEntity<HomeDialogEntity> entity) {
                        // Same unwrapping rule as the bottom data: a missing result is reported as
                        // code -1 instead of reaching onComplete.
                        HomeDialogEntity data = entity.getResult();
                        if (data == null) {
                            callback.onFailed(-1, "后台返回数据错误");
                            return;
                        }

                        callback.onComplete(data);
                    }

                    @Override
                    public void onFailure(Throwable e, FailedNetEntity entity) {
                        super.onFailure(e, entity);
                        callback.onFailed(entity.getCode(), entity.getMessage());
                    }
                });
    }

    @Override
    public void getHomeClickBottom(int type, @NonNull HomeClickBottomCallback callback) {

        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> params = new HashMap<>();
        // The tab number is sent as a string, so type 2 is posted as "2".
        params.put("type", "" + type);
        Map<String, String> header = null;
        AppNetWork.post(AppUrlUtil.getHomeBottomClick(),
                params, header, new BaseNetWorkCallBack<BaseNetEntity>() {
                    @Override
                    public void onSuccess(BaseNetEntity entity) {
                        if (entity == null) {
                            callback.onFailed(-1, "后台返回数据错误");
                            return;
                        }
                        callback.onComplete(entity);
                    }

                    @Override
                    public void onFailure(Throwable e, FailedNetEntity entity) {
                        super.onFailure(e, entity);
                        callback.onFailed(entity.getCode(), entity.getMessage());
                    }
                });
    }

    @Override
    public void getHomeMapList(int areaId, @NonNull HomeClickMapCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> params = new HashMap<>();
        // The area id is posted as a string under area_id, so 15 is sent as "15".
        params.put("area_id", "" + areaId);
        Map<String, String> header = null;
        AppNetWork.post(AppUrlUtil.getHomeMapListClick(),
                params, header, new BaseNetWorkCallBack<BaseNetEntity<HomeMapListEntity>>() {
                    @Override
                    public void onSuccess(BaseNetEntity<HomeMapListEntity> entity) {
                        // The list entity is unwrapped from the envelope, and a null result is
                        // reported as code -1.
                        HomeMapListEntity data = entity.getResult();
                        if (data == null) {
                            callback.onFailed(-1, "后台返回数据错误");
                            return;
                        }

                        callback.onComplete(data);
                    }

                    @Override
                    public void onFailure(Throwable e, FailedNetEntity entity) {
                        super.onFailure(e, entity);
                        callback.onFailed(entity.getCode(), entity.getMessage());
                    }
                });
    }
}
