/*
 * Connects PostcardCommentFragment's annotated fields to views found by id in the inflated root,
 * and routes taps on the add-comment icon to onViewClicked. unbind undoes all of this and may run
 * only once.
 */
package com.evlenix.postal.commnet;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PostcardCommentFragment_ViewBinding implements Unbinder {
    private PostcardCommentFragment target;

    private View view7f090029;

    @UiThread
    public PostcardCommentFragment_ViewBinding(final PostcardCommentFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time if the id is absent or the view has another type, so a
        // layout mismatch surfaces at once.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.add_comment, "field 'mAddComment' and method 'onViewClicked'");
        target.mAddComment = Utils.castView(view, R.id.add_comment, "field 'mAddComment'", ImageView.class);
        // Keeping the view lets unbind remove its click listener after the target's field has been
        // cleared.
        view7f090029 = view;
        // DebouncingOnClickListener ignores repeated taps in quick succession, so a rapid double
        // tap opens a single dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostcardCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of touching fields that are
        // already cleared.
        this.target = null;

        target.mRecycleView = null;
        target.mRefreshLayout = null;
        target.mAddComment = null;
        target.mTvNoData = null;

        view7f090029.setOnClickListener(null);
        view7f090029 = null;
    }
}
