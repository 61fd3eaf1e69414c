/*
 * Binds the activity's three view fields to views in its layout by id, and clears them again on
 * unbind.
 */
package com.evlenix.postal.mine.black;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomNoDataView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlackManagerActivity_ViewBinding implements Unbinder {
    private BlackManagerActivity target;

    @UiThread
    public BlackManagerActivity_ViewBinding(BlackManagerActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlackManagerActivity_ViewBinding(BlackManagerActivity target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type; the quoted field name appears in the
        // error when it does not.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mCustomNoData = Utils.findRequiredViewAsType(source, R.id.custom_no_data, "field 'mCustomNoData'", CustomNoDataView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlackManagerActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mRefreshLayout = null;
        target.mCustomNoData = null;
    }
}
