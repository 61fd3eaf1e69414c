/*
 * Implements the postcard data operations by sending a request through AppNetWork with a parameter
 * map and turning each response into a callback call. Each method first rejects a null callback.
 * On success it reports onFailed(-1, fixed message) when the response has no result, and
 * onComplete otherwise. Network and server failures are forwarded as onFailed with the failure's
 * code and message. The two purchase methods also map code 999, or the balance message, to
 * onFailed(999, ...).
 */
package com.evlenix.postal.send.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.send.data.entity.CreatePostmarkEntity;
import com.evlenix.postal.send.data.entity.CreatePresentEntity;
import com.evlenix.postal.send.data.entity.PostcardBlessingEntity;
import com.evlenix.postal.stamp.entity.StampEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class MakePostcardRemoteDataSource implements MakePostcardDataSource {

  /**
   * Throws IllegalArgumentException before any request when callback is null, because every
   * response path calls into it.
   */
  @Override
  public void buyPostcard(String postcardId, BuyPostcardCallback callback) {
    if (callback == null) {
      throw new IllegalArgumentException("parameter must not is empty.");
    }
    Map<String, Object> params = new HashMap<>();
    // postcardId is put in unchanged, even when it is null.
    params.put("postcard_id", postcardId);
    AppNetWork.post(AppUrlUtil.getBuyPostcard(), params, new BaseNetWorkCallBack<BaseNetEntity<PostCoverEntity>>() {
      @Override
      public void onSuccess(BaseNetEntity<PostCoverEntity> postCoverEntityBaseNetEntity) {
        PostCoverEntity postCoverEntity = postCoverEntityBaseNetEntity.getResult();
        // The null-result check runs first. A response with code 999 but no result is therefore
        // reported as -1. A response that has a result and either code 999 or the balance message
        // becomes a 999 failure, even though it arrived through onSuccess.
        if (postCoverEntity == null) {
          callback.onFailed(-1, "后台返回数据错误");
        } else if ("金币余额不足".equals(postCoverEntityBaseNetEntity.getMessage()) || postCoverEntityBaseNetEntity.getCode() == 999) {
          // code 999 means the coin balance is insufficient
          callback.onFailed(999, "金币余额不足");
        } else {
          // Reached only when a result exists and neither code 999 nor the balance message is
          // present.
          callback.onComplete(postCoverEntity);
        }
      }

      @Override
      public void onFailure(Throwable ex, FailedNetEntity entity) {
        // The base handling runs first. A 999 failure then gets the fixed balance message in place
        // of the server's own text, so callers can check code 999 alone.
        super.onFailure(ex, entity);
        if (entity.getCode() == 999) {
          callback.onFailed(999, "金币余额不足");
        } else {
          callback.onFailed(entity.getCode(), entity.getMessage());
        }
      }
    });
  }

  /**
   * Follows the same flow as buyPostcard, with stamp_id as the only parameter and a StampEntity as
   * the result.
   */
  @Override
  public void buyStamp(String stampId, BuyStampCallback callback) {
    if (callback == null) {
      throw new IllegalArgumentException("parameter must not is empty.");
    }
    Map<String, Object> params = new HashMap<>();
    params.put("stamp_id", stampId);
    AppNetWork.post(AppUrlUtil.getBuyStamp(), params, new BaseNetWorkCallBack<BaseNetEntity<StampEntity>>() {
      @Override
      public void onSuccess(BaseNetEntity<StampEntity> stampEntityBaseNetEntity) {
        StampEntity stampEntity = stampEntityBaseNetEntity.getResult();
        if (stampEntity == null) {
          callback.onFailed(-1, "后台返回数据错误");
        } else if ("金币余额不足".equals(stampEntityBaseNetEntity.getMessage()) || stampEntityBaseNetEntity.getCode() == 999) {
          // code 999 means the coin balance is insufficient
          callback.onFailed(999, "金币余额不足");
        } else {
          callback.onComplete(stampEntity);
        }
      }

      @Override
      public void onFailure(Throwable ex, FailedNetEntity entity) {
        super.onFailure(ex, entity);
        if (entity.getCode() == 999) {
          callback.onFailed(999, "金币余额不足");
        } else {
          callback.onFailed(entity.getCode(), entity.getMessage());
        }
      }
    });
  }

  /**
   * All ten arguments go into the map as given, nulls included, under the server's snake_case
   * keys. Unlike the purchase methods, there is no 999 mapping here.
   */
  @Override
  public void createPresent(String stampId, String postcardId, String uploadType, String videoId, String pictureUrl, String toName, String content, String toUserId, String stampSerialNumber, String postcardSerialNumber, CreatePresentCallback callback) {
    if (callback == null) {
      throw new IllegalArgumentException("parameter must not is empty.");
    }
    Map<String, Object> params = new HashMap<>();
    params.put("stamp_id", stampId);
    params.put("postcard_id", postcardId);
    params.put("upload_type", uploadType);
    params.put("video_id", videoId);
    params.put("picture_url", pictureUrl);
    params.put("to_name", toName);
    params.put("content", content);
    params.put("to_user_id", toUserId);
    params.put("postcard_serial_number", postcardSerialNumber);
    params.put("stamp_serial_number", stampSerialNumber);
    // The order in which entries were inserted does not matter, because the map is keyed by name.
    AppNetWork.post(AppUrlUtil.getCreatePresent(), params, new BaseNetWorkCallBack<BaseNetEntity<CreatePresentEntity>>() {
      @Override
      public void onSuccess(BaseNetEntity<CreatePresentEntity> createPresentEntityBaseNetEntity) {
        CreatePresentEntity createPresentEntity = createPresentEntityBaseNetEntity.getResult();
        if (createPresentEntity == null) {
          callback.onFailed(-1, "后台返回数据错误");
        } else {
          callback.onComplete(createPresentEntity);
        }
      }

      @Override
      public void onFailure(Throwable ex, FailedNetEntity entity) {
        super.onFailure(ex, entity);
        // Every failure is passed on with its own code and message, including code 999.
        callback.onFailed(entity.getCode(), entity.getMessage());
      }
    });
  }

  /**
   * Sends a GET request with category_id as its single parameter.
   */
  @Override
  public void getPostcardBlessing(String categoryId, PostcardBlessingCallback callback) {
    if (callback == null) {
      throw new IllegalArgumentException("parameter must not is empty.");
    }
    Map<String, Object> params = new HashMap<>();
    params.put("category_id", categoryId);
    // The blessing text is read from the postcard category word list endpoint.
    AppNetWork.get(AppUrlUtil.getPostcardCategoryWordList(), params, new BaseNetWorkCallBack<BaseNetEntity<PostcardBlessingEntity>>() {
      @Override
      public void onSuccess(BaseNetEntity<PostcardBlessingEntity> postcardBlessingEntityBaseNetEntity) {
        PostcardBlessingEntity postcardBlessingEntity = postcardBlessingEntityBaseNetEntity.getResult();
        if (postcardBlessingEntity == null) {
          callback.onFailed(-1, "后台返回数据错误");
        } else {
          callback.onComplete(postcardBlessingEntity);
        }
      }

      @Override
      public void onFailure(Throwable ex, FailedNetEntity entity) {
        super.onFailure(ex, entity);
        callback.onFailed(entity.getCode(), entity.getMessage());
      }
    });
  }

  /**
   * Takes no parameters, so it uses the AppNetWork.get overload that has no map.
   */
  @Override
  public void getCreatePostmark(CreatePostmarkCallback callback) {
    if (callback == null) {
      throw new IllegalArgumentException("parameter must not is empty.");
    }
    AppNetWork.get(AppUrlUtil.getCreatePostmark(), new BaseNetWorkCallBack<BaseNetEntity<CreatePostmarkEntity>>() {
      @Override
      public void onSuccess(BaseNetEntity<CreatePostmarkEntity> createPostmarkEntityBaseNetEntity) {
        CreatePostmarkEntity createPostmarkEntity = createPostmarkEntityBaseNetEntity.getResult();
        if (createPostmarkEntity == null) {
          callback.onFailed(-1, "后台返回数据错误");
        } else {
          callback.onComplete(createPostmarkEntity);
        }
      }

      @Override
      public void onFailure(Throwable ex, FailedNetEntity entity) {
        super.onFailure(ex, entity);
        // A failure here is forwarded unchanged, just as in the other non-purchase methods.
        callback.onFailed(entity.getCode(), entity.getMessage());
      }
    });
  }
}
