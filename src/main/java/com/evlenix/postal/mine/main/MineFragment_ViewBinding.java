/*
 * Connects a MineFragment to its inflated layout. The constructor looks up seventeen views by
 * resource id and assigns each to a field of the fragment. Twelve of those views also get a click
 * listener, and every listener forwards to the fragment's single onViewClicked handler. This
 * object keeps its own reference to each of the twelve clickable views so that unbind can later
 * detach their listeners. Construction needs a source view that already contains the layout, and
 * unbind may be called only once, after which the fragment's fields are null again.
 */
package com.evlenix.postal.mine.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomMineView;
import com.solvolio.common.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value here means this
   * binding has already been released.
   */
  private MineFragment target;

  /**
   * This field and the eleven below it each hold one clickable view. They are kept only so that
   * unbind can remove that view's listener.
   */
  private View balanceView;

  private View userView;

  private View myPostView;

  private View myStampView;

  private View mineNameView;

  private View mineSexView;

  private View luBaiIdView;

  private View locationView;

  private View timeView;

  private View mailView;

  private View makeView;

  private View settingView;

  /**
   * As the annotation states, this must run on the UI thread. If any lookup below finds no view
   * with its id, or a view of the wrong class, it throws an exception whose text quotes the field
   * and method descriptions. Fields assigned before that lookup stay set.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The local view is reused for every clickable lookup. findRequiredView fetches it, castView
    // checks its class, and then it is stored and given a listener before the next lookup
    // overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance' and method 'onViewClicked'");
    target.mTvBalance = Utils.castView(view, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    balanceView = view;
    // The anonymous listener captures the final target parameter, so this view keeps the fragment
    // reachable until unbind removes the listener. DebouncingOnClickListener drops rapid repeat
    // clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same method. The fragment tells the clicks apart by the
        // view passed as v.
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are fetched and cast in one step, and this object keeps no
    // reference to them.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mImgUserCover = Utils.findRequiredViewAsType(source, R.id.img_user_cover, "field 'mImgUserCover'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'mFlUser' and method 'onViewClicked'");
    target.mFlUser = Utils.castView(view, R.id.fl_user, "field 'mFlUser'", FrameLayout.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'mTvPostNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_my_post, "field 'mFlMyPost' and method 'onViewClicked'");
    target.mFlMyPost = Utils.castView(view, R.id.fl_my_post, "field 'mFlMyPost'", FrameLayout.class);
    myPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStampNum = Utils.findRequiredViewAsType(source, R.id.tv_stamp_num, "field 'mTvStampNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_my_stamp, "field 'mFlMyStamp' and method 'onViewClicked'");
    target.mFlMyStamp = Utils.castView(view, R.id.fl_my_stamp, "field 'mFlMyStamp'", FrameLayout.class);
    myStampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_name, "field 'mMineName' and method 'onViewClicked'");
    target.mMineName = Utils.castView(view, R.id.mine_name, "field 'mMineName'", CustomMineView.class);
    mineNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_sex, "field 'mMineSex' and method 'onViewClicked'");
    target.mMineSex = Utils.castView(view, R.id.mine_sex, "field 'mMineSex'", CustomMineView.class);
    mineSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_lu_bai_id, "field 'mMineLuBaiId' and method 'onViewClicked'");
    target.mMineLuBaiId = Utils.castView(view, R.id.mine_lu_bai_id, "field 'mMineLuBaiId'", CustomMineView.class);
    luBaiIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_location, "field 'mMineLocation' and method 'onViewClicked'");
    target.mMineLocation = Utils.castView(view, R.id.mine_location, "field 'mMineLocation'", CustomMineView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_time, "field 'mMineTime' and method 'onViewClicked'");
    target.mMineTime = Utils.castView(view, R.id.mine_time, "field 'mMineTime'", CustomMineView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_mail, "field 'mMineMail' and method 'onViewClicked'");
    target.mMineMail = Utils.castView(view, R.id.mine_mail, "field 'mMineMail'", CustomMineView.class);
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_make, "field 'mMineMake' and method 'onViewClicked'");
    target.mMineMake = Utils.castView(view, R.id.mine_make, "field 'mMineMake'", CustomMineView.class);
    makeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "field 'mMineSetting' and method 'onViewClicked'");
    target.mMineSetting = Utils.castView(view, R.id.mine_setting, "field 'mMineSetting'", CustomMineView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup. mLlMain has no listener, so unbind only needs to null it on the
    // fragment.
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
  }


  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws here, so unbind must be called once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so any later call fails the check above.
    this.target = null;


    // Nulling the fragment's view fields stops the fragment from holding this layout's views after
    // unbinding.
    target.mTvBalance = null;
    target.mRlTop = null;
    target.mImgUserCover = null;
    target.mFlUser = null;
    target.mTvPostNum = null;
    target.mFlMyPost = null;
    target.mTvStampNum = null;
    target.mFlMyStamp = null;
    target.mMineName = null;
    target.mMineSex = null;
    target.mMineLuBaiId = null;
    target.mMineLocation = null;
    target.mMineTime = null;
    target.mMineMail = null;
    target.mMineMake = null;
    target.mMineSetting = null;
    target.mLlMain = null;

    // Setting each listener to null drops the view's reference to a listener that captured the
    // fragment. The stored view reference is then nulled as well.
    balanceView.setOnClickListener(null);
    balanceView = null;
    userView.setOnClickListener(null);
    userView = null;
    myPostView.setOnClickListener(null);
    myPostView = null;
    myStampView.setOnClickListener(null);
    myStampView = null;
    mineNameView.setOnClickListener(null);
    mineNameView = null;
    mineSexView.setOnClickListener(null);
    mineSexView = null;
    luBaiIdView.setOnClickListener(null);
    luBaiIdView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    makeView.setOnClickListener(null);
    makeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
