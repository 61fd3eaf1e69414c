package com.evlenix.postal.notes.setting.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class NoteFriendSettingRemoteDataSource implements NoteFriendSettingDataSource {

    @Override
    public void onSettingActionData(int userId, int type, String content, final SettingActionCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId + "");
        String url;
        switch (type) {
            case 0:
                url = AppUrlUtil.toRemark();
                params.put("remark", content);
                break;
            case 1:
                url = AppUrlUtil.getUserDeleteFriend();
                break;
            case 2:
                url = AppUrlUtil.getUserAddBlack();
                break;
            default:
                url = AppUrlUtil.getUserAddReport();
                params.put("content", content);
                break;
        }
        AppNetWork.post(url, params, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity data) {
                if (data == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callBack.onSettingActionComplete();
            }

            @Override
            public void onFailure(Throwable t, FailedNetEntity error) {
                super.onFailure(t, error);
                callBack.onFailed(error.getCode(), error.getMessage());
            }
        });
    }
}
