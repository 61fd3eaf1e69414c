/*
 * Declares four asynchronous friend operations. Each one reports through its own callback type,
 * which has a success method and onFailed(code, message). Every callback parameter is marked
 * non-null.
 */
package com.evlenix.postal.notes.search.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.notes.search.entity.NoteFriendEntity;
import com.solvolio.common.base.BaseEntity;

import java.util.List;

public interface NoteSearchDataSource {

    interface NoteFriendCallBack {
        void onNoteFriendComplete(List<NoteFriendEntity> noteFriendEntities);

        void onFailed(int code, String message);
    }

    /**
     * page and perPage select which slice of recommendations to fetch.
     */
    void onNoteFriendData(int page,int perPage,@NonNull NoteFriendCallBack callBack);

    interface SearchFriendCallBack {
        void onSearchFriendComplete(List<NoteFriendEntity> noteFriendEntities);

        void onFailed(int code, String message);
    }

    void onSearchFriendData(String keyword,@NonNull SearchFriendCallBack callBack);

    interface AddFriendCallBack {
        void onAddFriendComplete(BaseEntity entity);

        void onFailed(int code, String message);
    }

    void onAddFriendData(int userId,@NonNull AddFriendCallBack callBack);

    interface PostMailListCallback{
        void onPostMailListComplete();

        void onFailed(int code, String message);
    }
    /**
     * mailList is passed on as a single string, so its format is up to the caller.
     */
    void toPostMailList(String mailList, @NonNull PostMailListCallback callBack);





}
