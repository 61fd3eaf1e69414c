/*
 * Binds MyMoneyActivity's view fields and the charge button's click handler by looking up required
 * views by id, and undoes all of it in unbind. The one-argument constructor uses the window's
 * decor view as the search root. The stored view7f090285 reference lets unbind detach the click
 * listener later.
 */
package com.evlenix.postal.money;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomNoDataView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMoneyActivity_ViewBinding implements Unbinder {
  private MyMoneyActivity target;

  private View view7f090285;

  @UiThread
  public MyMoneyActivity_ViewBinding(MyMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoneyActivity_ViewBinding(final MyMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    // The charge view is looked up once and used for both the mTvCharge field and the click
    // listener. The listener forwards to onViewClicked through a debouncing listener, so rapid
    // repeat taps are filtered.
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'mTvCharge' and method 'onViewClicked'");
    target.mTvCharge = Utils.castView(view, R.id.tv_charge, "field 'mTvCharge'", TextView.class);
    view7f090285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCustomNoData = Utils.findRequiredViewAsType(source, R.id.custom_no_data, "field 'mCustomNoData'", CustomNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoneyActivity target = this.target;
    // target is cleared before the fields are. A second unbind call therefore fails with
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;
    target.mTvCharge = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mCustomNoData = null;

    view7f090285.setOnClickListener(null);
    view7f090285 = null;
  }
}
