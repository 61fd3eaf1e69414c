/*
 * Connects FeedBackActivity's annotated fields and click handler to the views of its layout, and
 * later releases them. The constructor looks up each view by id and assigns it to the matching
 * field. For the three clickable views, it also keeps its own reference and sets a listener that
 * forwards to onViewClicked. unbind clears the fields and those listeners, and can run once per
 * binding.
 */
package com.evlenix.postal.mine.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view2131296904;

  private View view2131296579;

  private View view2131296580;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is absent or the view has
    // another type.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    view2131296904 = view;
    // The debouncing listener ignores taps on any debounced view until the main thread runs its
    // next queued task, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wei_bo, "field 'mLlWeiBo' and method 'onViewClicked'");
    target.mLlWeiBo = Utils.castView(view, R.id.ll_wei_bo, "field 'mLlWeiBo'", LinearLayout.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mImgRight1 = Utils.findRequiredViewAsType(source, R.id.img_right1, "field 'mImgRight1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wei_xin, "field 'mLlWeiXin' and method 'onViewClicked'");
    target.mLlWeiXin = Utils.castView(view, R.id.ll_wei_xin, "field 'mLlWeiXin'", LinearLayout.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Clearing target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvComplete = null;
    target.mImgRight = null;
    target.mLlWeiBo = null;
    target.mImgRight1 = null;
    target.mLlWeiXin = null;
    target.mTvLength = null;

    // Removing the listeners stops the views from holding on to the activity after unbinding.
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
  }
}
