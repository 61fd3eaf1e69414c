/*
 * Links SettingActivity's annotated fields to views in a given view tree, connects each clickable
 * row to onViewClicked, and undoes both steps in unbind. The constructor finds each id, fails if
 * the id is missing or the view has the wrong type, and stores the view on the target. It also
 * keeps its own reference to every view that gets a click listener, so unbind can remove those
 * listeners. The two switches are only assigned here, since their listeners come from
 * SettingActivity.initView. unbind may run once, and a second call throws.
 */
package com.evlenix.postal.mine.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomMineView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other View fields
   * below serve the same purpose.
   */
  private View mineBindPhoneView;

  private View mineClearCacheView;

  private View mineUserAgreementView;

  private View minePrivacyPolicyView;

  private View mineBlackManagerView;

  private View mineFeedBackView;

  private View mineAboutView;

  private View mineLogoutView;

  private View tvExitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, which covers the content set by setContentView, so it
    // must be called after that layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is absent from source or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.mine_bind_phone, "field 'mMineBindPhone' and method 'onViewClicked'");
    target.mMineBindPhone = Utils.castView(view, R.id.mine_bind_phone, "field 'mMineBindPhone'", CustomMineView.class);
    mineBindPhoneView = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a fast
    // double tap is handled as a single tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switches are bound without a listener; their taps are handled by the listeners set in
    // initView.
    target.mSearchSwitch = Utils.findRequiredViewAsType(source, R.id.search_switch, "field 'mSearchSwitch'", Switch.class);
    target.mMessageSwitch = Utils.findRequiredViewAsType(source, R.id.message_switch, "field 'mMessageSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.mine_clear_cache, "field 'mMineClearCache' and method 'onViewClicked'");
    target.mMineClearCache = Utils.castView(view, R.id.mine_clear_cache, "field 'mMineClearCache'", CustomMineView.class);
    mineClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_user_agreement, "field 'mMineUserAgreement' and method 'onViewClicked'");
    target.mMineUserAgreement = Utils.castView(view, R.id.mine_user_agreement, "field 'mMineUserAgreement'", CustomMineView.class);
    mineUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_privacy_policy, "field 'mMinePrivacyPolicy' and method 'onViewClicked'");
    target.mMinePrivacyPolicy = Utils.castView(view, R.id.mine_privacy_policy, "field 'mMinePrivacyPolicy'", CustomMineView.class);
    minePrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_black_manager, "field 'mMineBlackManager' and method 'onViewClicked'");
    target.mMineBlackManager = Utils.castView(view, R.id.mine_black_manager, "field 'mMineBlackManager'", CustomMineView.class);
    mineBlackManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_feed_back, "field 'mMineFeedBack' and method 'onViewClicked'");
    target.mMineFeedBack = Utils.castView(view, R.id.mine_feed_back, "field 'mMineFeedBack'", CustomMineView.class);
    mineFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about, "field 'mMineAbout' and method 'onViewClicked'");
    target.mMineAbout = Utils.castView(view, R.id.mine_about, "field 'mMineAbout'", CustomMineView.class);
    mineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_logout, "field 'mMineLogout' and method 'onViewClicked'");
    target.mMineLogout = Utils.castView(view, R.id.mine_logout, "field 'mMineLogout'", CustomMineView.class);
    mineLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onViewClicked'");
    target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Checking target first makes a second call fail before it touches view fields that have
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, so any later use of these
    // fields in SettingActivity finds null.
    target.mMineBindPhone = null;
    target.mSearchSwitch = null;
    target.mMessageSwitch = null;
    target.mMineClearCache = null;
    target.mMineUserAgreement = null;
    target.mMinePrivacyPolicy = null;
    target.mMineBlackManager = null;
    target.mMineFeedBack = null;
    target.mMineAbout = null;
    target.mMineLogout = null;
    target.mTvExit = null;

    // Removing each listener breaks the link from the view back to target that the anonymous
    // listener holds.
    mineBindPhoneView.setOnClickListener(null);
    mineBindPhoneView = null;
    mineClearCacheView.setOnClickListener(null);
    mineClearCacheView = null;
    mineUserAgreementView.setOnClickListener(null);
    mineUserAgreementView = null;
    minePrivacyPolicyView.setOnClickListener(null);
    minePrivacyPolicyView = null;
    mineBlackManagerView.setOnClickListener(null);
    mineBlackManagerView = null;
    mineFeedBackView.setOnClickListener(null);
    mineFeedBackView = null;
    mineAboutView.setOnClickListener(null);
    mineAboutView = null;
    mineLogoutView.setOnClickListener(null);
    mineLogoutView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
