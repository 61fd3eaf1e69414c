/*
 * Fetches avatar pages and posts user info updates over the app's network layer, converting each
 * network reply into a call on the caller's callback. A success whose payload is missing is
 * reported as a failure with code -1. Transport failures forward the code and message from the
 * failure entity.
 */
package com.evlenix.postal.mine.avatar.data;

import com.evlenix.postal.mine.avatar.entity.UserAvatarEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class UserAvatarRemoteDataSource implements UserAvatarDataSource{

    @Override
    public void getUserAvatarData(int pageNum, int pageSize, UserAvatarCallBack callback) {

        // A null callback is rejected at once, since every reply path below calls it.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> param = new HashMap<>();
        // The page number is sent as a string while per_page stays an int, e.g. page 2 with size
        // 20 sends "2" and 20.
        param.put("page",""+pageNum);
        param.put("per_page",pageSize);

        AppNetWork.get(AppUrlUtil.getUserAvatarList(), param, null, new BaseNetWorkCallBack<BaseNetEntity<UserAvatarEntity>>() {

            @Override
            public void onSuccess(BaseNetEntity<UserAvatarEntity> result) {
                UserAvatarEntity userAvatarEntity = result.getResult();
                // A reply whose result is null is turned into a failure with code -1 rather than a
                // completion.
                if (userAvatarEntity == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onUserAvatarDataComplete(userAvatarEntity.getData());

            }


            @Override
            public void onFailure(Throwable cause, FailedNetEntity errorEntity) {
                // The base handling runs before the caller's callback is notified.
                super.onFailure(cause, errorEntity);
                callback.onFailed(errorEntity.getCode(), errorEntity.getMessage());
            }
        });
    }

    @Override
    public void upDataUserInfo(int type, String value, UpDataUserInfoCallback callback) {

        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> param = new HashMap<>();
        param.put("type",""+type);
        param.put("value",value);


        AppNetWork.post(AppUrlUtil.toUpDataUserInfo(), param, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity result) {
                // Only a null reply is treated as failure; any non-null body counts as a completed
                // update regardless of its contents.
                if (result == null){
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onUpDataUserInfoComplete();
            }

            @Override
            public void onFailure(Throwable cause, FailedNetEntity errorEntity) {
                super.onFailure(cause, errorEntity);
                callback.onFailed(errorEntity.getCode(), errorEntity.getMessage());
            }
        });
    }
}
