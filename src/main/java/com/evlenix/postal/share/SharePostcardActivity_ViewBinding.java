/*
 * Connects SharePostcardActivity's view fields to their views and wires five clickable views to
 * its onViewClicked handler. The binding keeps references to those clickable views so unbind can
 * remove their listeners later. Each lookup is by id in a root view and checks the expected type.
 * unbind clears every field, then every listener.
 */
package com.evlenix.postal.share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomEnvelopeView;
import com.evlenix.postal.widget.CustomTitleView;

public class SharePostcardActivity_ViewBinding implements Unbinder {
  private SharePostcardActivity target;

  /**
   * Stored only so unbind can detach the listener set on this view.
   */
  private View insideFriendLayoutView;

  private View wxFriendView;

  private View friendMomentView;

  private View saveImageLayoutView;

  private View toolLayoutView;

  @UiThread
  public SharePostcardActivity_ViewBinding(SharePostcardActivity target) {
    // The decor view is the search root, covering all content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePostcardActivity_ViewBinding(final SharePostcardActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into its field, stored, and
    // then given a listener.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTitleView.class);
    target.mEnvelopeTop = Utils.findRequiredViewAsType(source, R.id.envelope_top, "field 'mEnvelopeTop'", ImageView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mImageViewLayout = Utils.findRequiredViewAsType(source, R.id.image_view_layout, "field 'mImageViewLayout'", FrameLayout.class);
    target.mEnvelope = Utils.findRequiredViewAsType(source, R.id.envelope, "field 'mEnvelope'", CustomEnvelopeView.class);
    // The description names both the field and the handler, so a missing view reports which of the
    // two depends on it.
    view = Utils.findRequiredView(source, R.id.inside_friend_layout, "field 'mInsideFriendLayout' and method 'onViewClicked'");
    target.mInsideFriendLayout = Utils.castView(view, R.id.inside_friend_layout, "field 'mInsideFriendLayout'", LinearLayout.class);
    insideFriendLayoutView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // requests; the tapped view is passed on, and its id picks the branch in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring for the friend share, which reaches initData("2").
    view = Utils.findRequiredView(source, R.id.wx_friend, "field 'mWxFriend' and method 'onViewClicked'");
    target.mWxFriend = Utils.castView(view, R.id.wx_friend, "field 'mWxFriend'", LinearLayout.class);
    wxFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring for the moments share, which reaches initData("1").
    view = Utils.findRequiredView(source, R.id.friend_moment, "field 'mFriendMoment' and method 'onViewClicked'");
    target.mFriendMoment = Utils.castView(view, R.id.friend_moment, "field 'mFriendMoment'", LinearLayout.class);
    friendMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring for saving, which reaches initSaveData.
    view = Utils.findRequiredView(source, R.id.save_image_layout, "field 'mSaveImageLayout' and method 'onViewClicked'");
    target.mSaveImageLayout = Utils.castView(view, R.id.save_image_layout, "field 'mSaveImageLayout'", LinearLayout.class);
    saveImageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tool layout gets the same wiring and goes to the same handler.
    view = Utils.findRequiredView(source, R.id.tool_layout, "field 'mToolLayout' and method 'onViewClicked'");
    target.mToolLayout = Utils.castView(view, R.id.tool_layout, "field 'mToolLayout'", LinearLayout.class);
    toolLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only bound, with no listener, since they display content or are captured by
    // initSaveData.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ConstraintLayout.class);
    target.mEnvelopeTopSave = Utils.findRequiredViewAsType(source, R.id.envelope_top_save, "field 'mEnvelopeTopSave'", ImageView.class);
    target.mEnvelopeBottomSpaceSave = Utils.findRequiredViewAsType(source, R.id.envelope_bottom_space_save, "field 'mEnvelopeBottomSpaceSave'", Space.class);
    target.mImageTopSpaceSave = Utils.findRequiredViewAsType(source, R.id.image_top_space_save, "field 'mImageTopSpaceSave'", Space.class);
    target.mImageViewSave = Utils.findRequiredViewAsType(source, R.id.image_view_save, "field 'mImageViewSave'", ImageView.class);
    target.mImageViewLayoutSave = Utils.findRequiredViewAsType(source, R.id.image_view_layout_save, "field 'mImageViewLayoutSave'", FrameLayout.class);
    target.mEnvelopeSave = Utils.findRequiredViewAsType(source, R.id.envelope_save, "field 'mEnvelopeSave'", CustomEnvelopeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQrCode'", ImageView.class);
    target.mLayoutSave = Utils.findRequiredViewAsType(source, R.id.layout_save, "field 'mLayoutSave'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePostcardActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views past unbind.
    target.mTitle = null;
    target.mEnvelopeTop = null;
    target.mImageView = null;
    target.mImageViewLayout = null;
    target.mEnvelope = null;
    target.mInsideFriendLayout = null;
    target.mWxFriend = null;
    target.mFriendMoment = null;
    target.mSaveImageLayout = null;
    target.mToolLayout = null;
    target.mLayout = null;
    target.mEnvelopeTopSave = null;
    target.mEnvelopeBottomSpaceSave = null;
    target.mImageTopSpaceSave = null;
    target.mImageViewSave = null;
    target.mImageViewLayoutSave = null;
    target.mEnvelopeSave = null;
    target.mName = null;
    target.mQrCode = null;
    target.mLayoutSave = null;

    // Each listener is removed before the reference is dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    insideFriendLayoutView.setOnClickListener(null);
    insideFriendLayoutView = null;
    wxFriendView.setOnClickListener(null);
    wxFriendView = null;
    friendMomentView.setOnClickListener(null);
    friendMomentView = null;
    saveImageLayoutView.setOnClickListener(null);
    saveImageLayoutView = null;
    toolLayoutView.setOnClickListener(null);
    toolLayoutView = null;
  }
}
