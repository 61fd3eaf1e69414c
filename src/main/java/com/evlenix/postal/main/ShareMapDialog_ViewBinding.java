/*
 * Connects ShareMapDialog's fifteen view fields to views found by id in the inflated dialog
 * layout, and throws during construction if any id is missing or has the wrong type. Four of those
 * views, the close image, the two share rows and the save row, get debounced click listeners that
 * call the dialog's onViewClicked. These four views are also kept here, so that unbind, which the
 * dialog calls from onDestroyView on the binder that ButterKnife.bind returned, can remove their
 * listeners after nulling the dialog's fields.
 */
package com.evlenix.postal.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;

public class ShareMapDialog_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime and null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ShareMapDialog target;

  /**
   * Held only so unbind can detach the listeners; the target's fields are nulled first, so these
   * are the remaining references to the clickable views.
   */
  private View closeImageView;
  private View wxFriendView;
  private View friendMomentView;
  private View saveImageLayoutView;

  @UiThread
  public ShareMapDialog_ViewBinding(final ShareMapDialog target, View source) {
    this.target = target;

    View view;
    // Views without click handlers use a single typed lookup. Clickable ones are first looked up
    // as a plain View, so the same instance can be cast for the field and given a listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_image, "field 'mCloseImage' and method 'onViewClicked'");
    target.mCloseImage = Utils.castView(view, R.id.close_image, "field 'mCloseImage'", ImageView.class);
    closeImageView = view;
    // All four listeners call the same onViewClicked and pass the clicked view, which the dialog
    // dispatches on by id. Debouncing drops further clicks until the main thread runs the
    // re-enable it posts, so a double tap on a share row shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapImage = Utils.findRequiredViewAsType(source, R.id.map_image, "field 'mMapImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mInsideFriendLayout = Utils.findRequiredViewAsType(source, R.id.inside_friend_layout, "field 'mInsideFriendLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wx_friend, "field 'mWxFriend' and method 'onViewClicked'");
    target.mWxFriend = Utils.castView(view, R.id.wx_friend, "field 'mWxFriend'", LinearLayout.class);
    wxFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_moment, "field 'mFriendMoment' and method 'onViewClicked'");
    target.mFriendMoment = Utils.castView(view, R.id.friend_moment, "field 'mFriendMoment'", LinearLayout.class);
    friendMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_image_layout, "field 'mSaveImageLayout' and method 'onViewClicked'");
    target.mSaveImageLayout = Utils.castView(view, R.id.save_image_layout, "field 'mSaveImageLayout'", LinearLayout.class);
    saveImageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolLayout = Utils.findRequiredViewAsType(source, R.id.tool_layout, "field 'mToolLayout'", LinearLayout.class);
    // mSaveLayout is what the dialog renders to a bitmap for saving and sharing, so it must exist
    // in the layout even though nothing clicks it.
    target.mSaveLayout = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'mSaveLayout'", LinearLayout.class);
    target.mImgQrcodeShare = Utils.findRequiredViewAsType(source, R.id.img_qrcode_share, "field 'mImgQrcodeShare'", ImageView.class);
    target.mMapImageSave = Utils.findRequiredViewAsType(source, R.id.map_image_save, "field 'mMapImageSave'", ImageView.class);
    target.mUserNameSave = Utils.findRequiredViewAsType(source, R.id.user_name_save, "field 'mUserNameSave'", TextView.class);
    target.mDescriptionSave = Utils.findRequiredViewAsType(source, R.id.description_save, "field 'mDescriptionSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMapDialog target = this.target;
    // A second call throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCloseImage = null;
    target.mMapImage = null;
    target.mUserName = null;
    target.mDescription = null;
    target.mInsideFriendLayout = null;
    target.mWxFriend = null;
    target.mFriendMoment = null;
    target.mSaveImageLayout = null;
    target.mToolLayout = null;
    target.mSaveLayout = null;
    target.mImgQrcodeShare = null;
    target.mMapImageSave = null;
    target.mUserNameSave = null;
    target.mDescriptionSave = null;

    // Setting the listeners to null drops the anonymous listeners' references to the dialog, so
    // these views no longer keep it reachable.
    closeImageView.setOnClickListener(null);
    closeImageView = null;
    wxFriendView.setOnClickListener(null);
    wxFriendView = null;
    friendMomentView.setOnClickListener(null);
    friendMomentView = null;
    saveImageLayoutView.setOnClickListener(null);
    saveImageLayoutView = null;
  }
}
