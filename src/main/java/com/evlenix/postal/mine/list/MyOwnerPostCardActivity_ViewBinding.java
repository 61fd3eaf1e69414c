/*
 * Binds MyOwnerPostCardActivity's four view fields by id from a root view and clears them again on
 * unbind. The failure descriptions name the target field. unbind may run only once, and a second
 * call throws.
 */
package com.evlenix.postal.mine.list;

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

public class MyOwnerPostCardActivity_ViewBinding implements Unbinder {
    private MyOwnerPostCardActivity target;

    @UiThread
    public MyOwnerPostCardActivity_ViewBinding(MyOwnerPostCardActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set; the
        // activity binds only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOwnerPostCardActivity_ViewBinding(MyOwnerPostCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType raises an error naming the field when the id is not found or the
        // view has a different type.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mCustomNoData = Utils.findRequiredViewAsType(source, R.id.custom_no_data, "field 'mCustomNoData'", CustomNoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOwnerPostCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any repeated unbind fail the check
        // above.
        this.target = null;

        target.mTitleView = null;
        target.mRecycleView = null;
        target.mRefreshLayout = null;
        target.mCustomNoData = null;
    }
}
