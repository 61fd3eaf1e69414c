/*
 * Binds the activity's six view fields by resource id and clears them again on unbind.
 */
package com.evlenix.postal.notes.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomNoDataView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NoteNotificationActivity_ViewBinding implements Unbinder {
    private NoteNotificationActivity target;

    @UiThread
    public NoteNotificationActivity_ViewBinding(NoteNotificationActivity target) {
        // With only the activity given, lookups start from its window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoteNotificationActivity_ViewBinding(NoteNotificationActivity target, View source) {
        this.target = target;
        // Each lookup throws with a message naming the field if the id is missing or the view has
        // another type, so a layout mismatch shows up at bind time.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRecycleView'", SwipeRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mCustomNoData = Utils.findRequiredViewAsType(source, R.id.custom_no_data, "field 'mCustomNoData'", CustomNoDataView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", RelativeLayout.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteNotificationActivity target = this.target;
        // unbind works once: target is cleared first, and a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references; the activity must not use them
        // after this.
        target.mRecycleView = null;
        target.mRefreshLayout = null;
        target.mCustomNoData = null;
        target.mIvBack = null;
        target.mFlTitle = null;
        target.mTvRight = null;
    }
}
