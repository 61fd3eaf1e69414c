/*
 * Serves user profile requests through the app's network helper. Basic info is fetched with a POST
 * keyed by user_id, and the network entity is copied field by field into the app's own entity
 * before the callback sees it. The nickname change is a GET with nick_name, and it hands the raw
 * result on without checking it.
 */
package com.evlenix.postal.user;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.user.entity.BasicUserInfoEntity;
import com.evlenix.postal.user.entity.BasicUserInfoNetEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class BasicUserInfoRemoteDataSource implements BasicUserInfoDataSource {

    @Override
    public void getBasicUserInfo(String userId,BasicUserInfoCallback callback) {
        // A null callback is rejected before any request is sent.
        if(callback == null){
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String,Object> map=new HashMap<>();
        map.put("user_id",userId);
        AppNetWork.post(AppUrlUtil.getBasicUserInfo(), map, new BaseNetWorkCallBack<BaseNetEntity<BasicUserInfoNetEntity>>(){
            @Override
            public void onSuccess(BaseNetEntity<BasicUserInfoNetEntity> entity) {
                // A missing result becomes failure code -1 rather than an empty entity.
                if(entity.getResult() == null){
                    callback.onFailed(-1, "后台返回数据错误");
                }else{
                    BasicUserInfoNetEntity netEntity = entity.getResult();
                    // Only the four fields below are copied, so a new field on the network entity
                    // also needs a line here to reach callers.
                    BasicUserInfoEntity entityBean = new BasicUserInfoEntity();
                    entityBean.setId(netEntity.getId());
                    entityBean.setAvatar(netEntity.getAvatar());
                    entityBean.setLubaiId(netEntity.getLubaiId());
                    entityBean.setNickname(netEntity.getNickname());
                    callback.onComplete(entityBean);
                }
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity errEntity) {
                // The base failure handling runs first, then the error's code and message go to
                // the caller.
                super.onFailure(throwable,errEntity);
                callback.onFailed(errEntity.getCode(), errEntity.getMessage());
            }
        });
    }

    @Override
    public void updateNickName(String nickName, UpdateNickNameCallback callback) {
        if(callback == null){
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String,Object> map=new HashMap<>();
        map.put("nick_name",nickName);
        AppNetWork.get(AppUrlUtil.getEditUserName(), map, new BaseNetWorkCallBack<BaseNetEntity<Object>>(){
            @Override
            public void onSuccess(BaseNetEntity<Object> entity) {

                // Unlike getBasicUserInfo, a null result is not treated as a failure, so
                // onComplete may receive null.
                callback.onComplete(entity.getResult());
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity errEntity) {
                super.onFailure(throwable,errEntity);
                callback.onFailed(errEntity.getCode(), errEntity.getMessage());
            }
        });
    }
}
