/*
 * Binds LoginActivity's four fields to their views by id and sends taps on the send and complete
 * buttons to onViewClicked. Taps pass through ButterKnife's DebouncingOnClickListener, which drops
 * a click that comes too soon after the one before. unbind clears the fields and both click
 * listeners, and a second call throws.
 */
package com.evlenix.postal.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept so unbind can remove the listeners set on these two views.
     */
    private View sendCodeView;
    private View completeView;
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Looks views up under the window's decor view, so the layout must already be set, as
        // LoginActivity's onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        View view;
        // A required lookup fails with the quoted field name when the id is absent, so a layout
        // change breaks at bind time, not later.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        // The same view is both assigned to a field and given a click listener, so its description
        // names the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
        target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view on, so onViewClicked can branch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
        target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
        completeView = view;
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
        LoginActivity target = this.target;
        // target is nulled on the first unbind, so any later call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvSendCode = null;
        target.mTvComplete = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold the anonymous listeners that reference the activity.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
