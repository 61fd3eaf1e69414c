/*
 * Connects CreateShareImageActivity's view fields to their views in the layout, and clears them
 * again on unbind. Each field is looked up by id in a root view and checked against the expected
 * type.
 */
package com.evlenix.postal.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomEnvelopeView;

public class CreateShareImageActivity_ViewBinding implements Unbinder {
  private CreateShareImageActivity target;

  @UiThread
  public CreateShareImageActivity_ViewBinding(CreateShareImageActivity target) {
    // The window's decor view serves as the root, so lookups search the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateShareImageActivity_ViewBinding(CreateShareImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so layout
    // and field must stay in step.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mEnvelope = Utils.findRequiredViewAsType(source, R.id.envelope, "field 'mEnvelope'", CustomEnvelopeView.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQrCode'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateShareImageActivity target = this.target;
    // A second unbind is rejected, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding keeps no reference to
    // the activity.
    this.target = null;

    target.mImageView = null;
    target.mEnvelope = null;
    target.mQrCode = null;
    target.mName = null;
    target.mLayout = null;
  }
}
