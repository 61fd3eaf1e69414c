/*
 * Implements the friend data source over HTTP through AppNetWork. The recommend list is fetched
 * with a GET carrying paging parameters, while search, add friend and the contact upload are
 * POSTs. Each response is checked for a missing payload, which is reported as onFailed with code
 * -1 and a fixed message. Network failures are reported with the code and message of the failure
 * entity.
 */
package com.evlenix.postal.notes.search.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.notes.search.entity.NoteFriendListEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class NoteSearchRemoteDataSource implements NoteSearchDataSource {

    @Override
    public void onNoteFriendData(int page, int perPage, @NonNull NoteFriendCallBack callBack) {
        // Checked explicitly because @NonNull is not enforced at runtime.
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> stringMap = new HashMap<>();
        // The values go in as Integers under the keys page and per_page.
        stringMap.put("page", page);
        stringMap.put("per_page", perPage);

        AppNetWork.get(AppUrlUtil.getRecommendFriendList(), stringMap, null, new BaseNetWorkCallBack<BaseNetEntity<NoteFriendListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<NoteFriendListEntity> entity) {
                NoteFriendListEntity noteFriendListEntity = entity.getResult();
                // A response without a result becomes a failure with code -1 instead of a success.
                if (noteFriendListEntity == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callBack.onNoteFriendComplete(noteFriendListEntity.getData());

            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity entity) {
                // The base handling runs first, then the caller is notified.
                super.onFailure(throwable, entity);
                callBack.onFailed(entity.getCode(), entity.getMessage());
            }
        });


    }

    @Override
    public void onSearchFriendData(String keyword, @NonNull SearchFriendCallBack callBack) {
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> stringMap = new HashMap<>();
        // The keyword is sent exactly as given, including an empty string.
        stringMap.put("keyword", keyword);
        AppNetWork.post(AppUrlUtil.getSearchFriendList(), stringMap, null, new BaseNetWorkCallBack<BaseNetEntity<NoteFriendListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<NoteFriendListEntity> entity) {
                NoteFriendListEntity noteFriendListEntity = entity.getResult();
                if (noteFriendListEntity == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callBack.onSearchFriendComplete(noteFriendListEntity.getData());

            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity entity) {
                super.onFailure(throwable, entity);
                callBack.onFailed(entity.getCode(), entity.getMessage());
            }
        });

    }

    @Override
    public void onAddFriendData(int userId, @NonNull AddFriendCallBack callBack) {
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> stringMap = new HashMap<>();
        // Unlike the paging values, the id is sent as a string, so 42 becomes "42".
        stringMap.put("user_id", userId + "");
        // Uses the raw BaseNetEntity type and does not unwrap a result, so the whole response goes
        // to the caller.
        AppNetWork.post(AppUrlUtil.toAddFriend(), stringMap, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity entity) {
                // Only a null response counts as a failure here, and the response's contents are
                // not checked.
                if (entity == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callBack.onAddFriendComplete(entity);

            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity entity) {
                super.onFailure(throwable, entity);
                callBack.onFailed(entity.getCode(), entity.getMessage());
            }
        });

    }

    @Override
    public void toPostMailList(String mailList, @NonNull PostMailListCallback callBack) {
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("mail", mailList);
        // This call passes no null argument before the callback, unlike the other three, so it
        // uses a different AppNetWork.post overload.
        AppNetWork.post(AppUrlUtil.toPostMailList(), stringMap,  new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity entity) {
                if (entity == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                // Only the presence of a response matters, and none of its content reaches the
                // caller.
                callBack.onPostMailListComplete();

            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity entity) {
                super.onFailure(throwable, entity);
                callBack.onFailed(entity.getCode(), entity.getMessage());
            }
        });

    }
}
