/*
 * Binds LogoutActivity's two input fields and its two text buttons from a view tree, and routes
 * clicks on both buttons to onViewClicked through debouncing listeners. unbind reverses this by
 * clearing the target's fields and both listeners. It may run only once.
 */
package com.evlenix.postal.mine.logout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  private View tvSendCodeView;
  private View tvCompleteView;

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    // The one-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutActivity_ViewBinding(final LogoutActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // findRequiredView throws if the id is absent; the quoted text names the field and method that
    // needed the view, and it appears in that error.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mTvComplete = null;

    // The listeners are removed so the views no longer hold the anonymous classes that reference
    // the activity.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
