/*
 * Attaches the activity's three annotated view fields to views found by id and clears them again
 * on unbind. The one-argument constructor searches from the window's decor view, and unbind may
 * run only once.
 */
package com.evlenix.postal.mine.avatar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomNoDataView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserAvatarActivity_ViewBinding implements Unbinder {
  private UserAvatarActivity target;

  @UiThread
  public UserAvatarActivity_ViewBinding(UserAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAvatarActivity_ViewBinding(UserAvatarActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCustomNoData = Utils.findRequiredViewAsType(source, R.id.custom_no_data, "field 'mCustomNoData'", CustomNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAvatarActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mCustomNoData = null;
  }
}
