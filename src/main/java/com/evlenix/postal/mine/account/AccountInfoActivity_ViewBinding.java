/*
 * Connects AccountInfoActivity's two CustomMineView rows to their layout views and routes clicks
 * on both to onViewClicked. The constructor looks the views up under the given root, or under the
 * window's decor view by default, and unbind reverses every assignment and listener.
 */
package com.evlenix.postal.mine.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomMineView;

public class AccountInfoActivity_ViewBinding implements Unbinder {
    private AccountInfoActivity target;

    private View minePhoneView;
    private View mineWeiXinView;
    @UiThread
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
        this.target = target;
        View view;
        // Both views are required, so a layout lacking either id fails here instead of leaving a
        // null field.
        view = Utils.findRequiredView(source, R.id.mine_phone, "field 'mMinePhone' and method 'onViewClicked'");
        target.mMinePhone = Utils.castView(view, R.id.mine_phone, "field 'mMinePhone'", CustomMineView.class);
        minePhoneView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open two
        // screens or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_wei_xin, "field 'mMineWeiXin' and method 'onViewClicked'");
        target.mMineWeiXin = Utils.castView(view, R.id.mine_wei_xin, "field 'mMineWeiXin'", CustomMineView.class);
        mineWeiXinView = view;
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
        AccountInfoActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call and serves as the
        // already-unbound marker.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMinePhone = null;
        target.mMineWeiXin = null;

        minePhoneView.setOnClickListener(null);
        minePhoneView = null;
        mineWeiXinView.setOnClickListener(null);
        mineWeiXinView = null;
    }
}
