/*
 * Declares the asynchronous operations for buying postcards and stamps, creating a present, and
 * fetching blessing text and postmark data. Each operation reports through its own callback type,
 * and each callback has onComplete for the result entity and onFailed for a code and message.
 */
package com.evlenix.postal.send.data;

import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.send.data.entity.CreatePostmarkEntity;
import com.evlenix.postal.send.data.entity.CreatePresentEntity;
import com.evlenix.postal.send.data.entity.PostcardBlessingEntity;
import com.evlenix.postal.stamp.entity.StampEntity;

public interface MakePostcardDataSource {

  void buyPostcard(String postcardId,BuyPostcardCallback callback);

  void buyStamp(String stampId,BuyStampCallback callback);

  /**
   * Every field of the present is a String, so callers must keep the stamp and postcard serial
   * numbers in this declared order.
   */
  void createPresent(String stampId,String postcardId,String uploadType,String videoId,String pictureUrl
    ,String toName,String content,String toUserId,String stampSerialNumber,String postcardSerialNumber,CreatePresentCallback callback);

  void getPostcardBlessing(String categoryId,PostcardBlessingCallback callback);

  void getCreatePostmark(CreatePostmarkCallback callback);


  /**
   * In MakePostcardRemoteDataSource each request ends in exactly one of these two calls. A code of
   * -1 there means the response arrived with no result.
   */
  interface CreatePostmarkCallback {
    void onComplete(CreatePostmarkEntity entity);
    void onFailed(int code, String message);
  }
  interface PostcardBlessingCallback {
    void onComplete(PostcardBlessingEntity entity);
    void onFailed(int code, String message);
  }
  interface CreatePresentCallback {
    void onComplete(CreatePresentEntity entity);
    void onFailed(int code, String message);
  }
  /**
   * For purchases, a failure with code 999 means the coin balance was insufficient.
   */
  interface BuyPostcardCallback {
    void onComplete(PostCoverEntity postCoverEntity);
    void onFailed(int code, String message);
  }
  interface BuyStampCallback {
    void onComplete(StampEntity stampEntity);
    void onFailed(int code, String message);
  }
}
