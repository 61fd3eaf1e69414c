/*
 * Connects SelectNoteFriendActivity's four view fields to views found by id and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup fails with
 * an exception naming the field when the view is missing or of the wrong type.
 */
package com.evlenix.postal.notes;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectNoteFriendActivity_ViewBinding implements Unbinder {
  private SelectNoteFriendActivity target;

  @UiThread
  public SelectNoteFriendActivity_ViewBinding(SelectNoteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectNoteFriendActivity_ViewBinding(SelectNoteFriendActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTitleView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCustomNoData = Utils.findRequiredViewAsType(source, R.id.custom_no_data, "field 'mCustomNoData'", CustomNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNoteFriendActivity target = this.target;
    // A second unbind throws instead of doing nothing. Nulling target right after the check is
    // what makes that detection work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity object no longer holds its views after
    // unbinding.
    target.mTitle = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mCustomNoData = null;
  }
}
