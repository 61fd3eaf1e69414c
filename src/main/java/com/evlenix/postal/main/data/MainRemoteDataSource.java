package com.evlenix.postal.main.data;

import com.evlenix.postal.main.data.entity.MapUserEntity;
import com.evlenix.postal.main.data.entity.ShareInfoEntity;
import com.evlenix.postal.main.data.entity.UnReadCountEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

/**
 * The map tab's requests through AppNetWork (GET, no parameters). A reply without a result is
 * failure -1.
 */
public class MainRemoteDataSource implements MainDataSource {

    @Override
    public void getMapUser(MapUserCallback callback) {
        AppNetWork.get(AppUrlUtil.getMapUser(), null, null, new BaseNetWorkCallBack<BaseNetEntity<MapUserEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<MapUserEntity> entity) {
                if (entity.getResult() == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onComplete(entity.getResult());
            }

            @Override
            public void onFailure(Throwable e, FailedNetEntity entity) {
                super.onFailure(e, entity);
                callback.onFailed(entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void getUnReadCount(UnReadCountCallback callback) {
        AppNetWork.get(AppUrlUtil.getUnReadCount(), null, null, new BaseNetWorkCallBack<BaseNetEntity<UnReadCountEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<UnReadCountEntity> entity) {
                if (entity.getResult() == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onComplete(entity.getResult());
            }

            @Override
            public void onFailure(Throwable e, FailedNetEntity entity) {
                super.onFailure(e, entity);
                callback.onFailed(entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void getShareInfo(ShareInfoCallback callback) {
        AppNetWork.get(AppUrlUtil.getMapShareInfo(), null, null, new BaseNetWorkCallBack<BaseNetEntity<ShareInfoEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<ShareInfoEntity> entity) {
                if (entity.getResult() == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onComplete(entity.getResult());
            }

            @Override
            public void onFailure(Throwable e, FailedNetEntity entity) {
                super.onFailure(e, entity);
                callback.onFailed(entity.getCode(), entity.getMessage());
            }
        });
    }
}
