/*
 * Looks up the record screen's views by id, assigns them to eleven fields of NoteRecordActivity
 * and sends clicks on img_add and ll_user to onViewClicked. The constructor keeps the two clicked
 * views so unbind can detach their listeners; unbind then clears every field and the target. Each
 * lookup is required, so a missing id or a wrong view type throws while binding. unbind works
 * once: a second call throws IllegalStateException.
 */
package com.evlenix.postal.notes.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolio.common.widget.CircleImageView;

/**
 * Binds NoteRecordActivity's views and its two clicks (img_add, ll_user) to onViewClicked.
 * Written by hand in the form of the generated bindings.
 */
public class NoteRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it and uses that to detect a second call.
   */
  private NoteRecordActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View imgAddView;

  /**
   * Kept only for unbind, since ll_user has no field on the activity.
   */
  private View llUserView;

  @UiThread
  public NoteRecordActivity_ViewBinding(NoteRecordActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteRecordActivity_ViewBinding(final NoteRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTitleView.class);
    target.mImgUserCover = Utils.findRequiredViewAsType(source, R.id.img_user_cover, "field 'mImgUserCover'", CircleImageView.class);
    target.mTvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'mTvUserAge'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'mTvUserLocation'", TextView.class);
    target.mTvUserConstellation = Utils.findRequiredViewAsType(source, R.id.tv_user_constellation, "field 'mTvUserConstellation'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // img_add is both a field and a click target, so it is found once as a View, cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onViewClicked'");
    target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    imgAddView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCustomNoData = Utils.findRequiredViewAsType(source, R.id.custom_no_data, "field 'mCustomNoData'", CustomNoDataView.class);
    // ll_user has no field, so its error text names only the method.
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
    llUserView = view;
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
    NoteRecordActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImgUserCover = null;
    target.mTvUserAge = null;
    target.mTvUserName = null;
    target.mImgSex = null;
    target.mTvUserLocation = null;
    target.mTvUserConstellation = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mImgAdd = null;
    target.mCustomNoData = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // classes.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
  }
}
