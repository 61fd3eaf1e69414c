/*
 * Binds the views of the SelectPostcardDialog layout into the dialog's fields. It sends clicks on
 * the user button, the buy button and the close image to the dialog's onViewClicked. The
 * constructor looks up each view by id and attaches debounced click listeners, and it keeps the
 * three clickable views in fields of its own. unbind later nulls the dialog's view fields and
 * removes those listeners. A second call to unbind throws IllegalStateException.
 */
package com.evlenix.postal.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomMainButton;
import com.evlenix.postal.widget.CustomPostcardVideoView;

public class SelectPostcardDialog_ViewBinding implements Unbinder {
  /**
   * The dialog that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private SelectPostcardDialog target;

  /**
   * The user button, kept so that unbind can remove its click listener.
   */
  private View view7f0902d7;

  /**
   * The buy button, kept for the same reason.
   */
  private View view7f09004c;

  /**
   * The close image, kept for the same reason.
   */
  private View view7f090060;

  /**
   * Each findRequired call fails when the id is missing from source or the view has a different
   * type. So the layout must contain all sixteen views with these types before the dialog can
   * bind.
   */
  @UiThread
  public SelectPostcardDialog_ViewBinding(SelectPostcardDialog target, View source) {
    this.target = target;

    View view;
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mLimitedNumberText = Utils.findRequiredViewAsType(source, R.id.limited_number_text, "field 'mLimitedNumberText'", TextView.class);
    // The user button is fetched as a plain View first, so the same reference can be cast into
    // mUser and also kept for listener removal. The description string names both the field and
    // the method so that a lookup failure points at them.
    view = Utils.findRequiredView(source, R.id.user, "field 'mUser' and method 'onViewClicked'");
    target.mUser = Utils.castView(view, R.id.user, "field 'mUser'", CustomMainButton.class);
    view7f0902d7 = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // double tap calls onViewClicked once. The clicked view is passed on so the dialog can tell
    // the three buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'mUserLayout'", LinearLayout.class);
    target.mCoinNumber = Utils.findRequiredViewAsType(source, R.id.coin_number, "field 'mCoinNumber'", TextView.class);
    target.mAllSurplus = Utils.findRequiredViewAsType(source, R.id.all_surplus, "field 'mAllSurplus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'mBuy' and method 'onViewClicked'");
    target.mBuy = Utils.castView(view, R.id.buy, "field 'mBuy'", CustomMainButton.class);
    view7f09004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBuyLayout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'mBuyLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_image, "field 'mCloseImage' and method 'onViewClicked'");
    target.mCloseImage = Utils.castView(view, R.id.close_image, "field 'mCloseImage'", ImageView.class);
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImageGaussian = Utils.findRequiredViewAsType(source, R.id.image_gaussian, "field 'mImageGaussian'", ImageView.class);
    target.mCustomPostcardVideoView = Utils.findRequiredViewAsType(source, R.id.custom_postcard_video_view, "field 'mCustomPostcardVideoView'", CustomPostcardVideoView.class);
    target.mSaveStampBook = Utils.findRequiredViewAsType(source, R.id.save_stamp_book, "field 'mSaveStampBook'", TextView.class);
    target.mSpaceUser = Utils.findRequiredViewAsType(source, R.id.space_user, "field 'mSpaceUser'", Space.class);
    target.mSpaceBuy = Utils.findRequiredViewAsType(source, R.id.space_buy, "field 'mSpaceBuy'", Space.class);
  }

  /**
   * Clears target first, so that a second call sees null and throws. It then nulls every view
   * field so the dialog no longer refers to the layout, and last it detaches the three listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectPostcardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthor = null;
    target.mTime = null;
    target.mLimitedNumberText = null;
    target.mUser = null;
    target.mUserLayout = null;
    target.mCoinNumber = null;
    target.mAllSurplus = null;
    target.mBuy = null;
    target.mBuyLayout = null;
    target.mTitle = null;
    target.mCloseImage = null;
    target.mImageGaussian = null;
    target.mCustomPostcardVideoView = null;
    target.mSaveStampBook = null;
    target.mSpaceUser = null;
    target.mSpaceBuy = null;

    // The anonymous listeners captured the dialog, so they are removed before the view references
    // are dropped.
    view7f0902d7.setOnClickListener(null);
    view7f0902d7 = null;
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
  }
}
