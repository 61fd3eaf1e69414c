/*
 * Binds and clears the four view fields of NotePlayExplainDialog: the constructor looks each view
 * up by id in the inflated root and casts it to the field's type, and unbind sets them back to
 * null.
 */
package com.evlenix.postal.notes.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomTitleView;

public class NotePlayExplainDialog_ViewBinding implements Unbinder {
  private NotePlayExplainDialog target;

  @UiThread
  public NotePlayExplainDialog_ViewBinding(NotePlayExplainDialog target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has another
    // type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTitleView.class);
    target.mTvDesOne = Utils.findRequiredViewAsType(source, R.id.tv_des_one, "field 'mTvDesOne'", TextView.class);
    target.mTvDesTwo = Utils.findRequiredViewAsType(source, R.id.tv_des_two, "field 'mTvDesTwo'", TextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotePlayExplainDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvDesOne = null;
    target.mTvDesTwo = null;
    target.mTvComplete = null;
  }
}
