/*
 * ButterKnife binding for CustomEditContentDialog. The constructor finds the four views in the
 * given root and assigns them to the dialog's fields, and unbind clears them again.
 */
package com.evlenix.postal.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomMainButton;
import com.evlenix.postal.widget.CustomTitleView;

/**
 * @decs: CustomEditContentDialog.java的ButterKnife
 */
public class CustomEditContentDialog_ViewBinding implements Unbinder {
  private CustomEditContentDialog target;

  @UiThread
  public CustomEditContentDialog_ViewBinding(CustomEditContentDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTitleView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", CustomMainButton.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    CustomEditContentDialog target = this.target;
    // Clearing target first makes a second unbind call throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.editText = null;
    target.confirm = null;
    target.mTvLength = null;

  }
}
