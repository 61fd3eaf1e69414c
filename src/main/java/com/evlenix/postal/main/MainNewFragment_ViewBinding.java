/*
 * Connects the fragment's notification, number, group photo, create post and location views from
 * an inflated layout to its fields, and routes clicks on four of them to the fragment's
 * onViewClicked. The constructor runs on the UI thread once for each inflated view tree, and
 * unbind reverses it once. The four clickable views are held in this object so unbind can still
 * remove their listeners after the fragment's fields are cleared.
 */
package com.evlenix.postal.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlenix.postal.R;

public class MainNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MainNewFragment target;

  private View notificationView;
  private View groupPhotoView;
  private View createPostView;
  private View locationView;

  @UiThread
  public MainNewFragment_ViewBinding(final MainNewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.notification, "field 'mNotification' and method 'onViewClicked'");
    target.mNotification = Utils.castView(view, R.id.notification, "field 'mNotification'", ImageView.class);
    notificationView = view;
    // Debounced listener: after one click, further clicks are dropped until the main thread runs
    // the re-enable it posts, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mNumber needs only a typed lookup, since it has no click handler and no view held here.
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_photo, "field 'mGroupPhoto' and method 'onViewClicked'");
    target.mGroupPhoto = Utils.castView(view, R.id.group_photo, "field 'mGroupPhoto'", ImageView.class);
    groupPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_post, "field 'mCreatePost' and method 'onViewClicked'");
    target.mCreatePost = Utils.castView(view, R.id.create_post, "field 'mCreatePost'", ImageView.class);
    createPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "field 'mLocation' and method 'onViewClicked'");
    target.mLocation = Utils.castView(view, R.id.location, "field 'mLocation'", ImageView.class);
    locationView = view;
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
    MainNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above instead of touching views that
    // were already released.
    this.target = null;

    target.mNotification = null;
    target.mNumber = null;
    target.mGroupPhoto = null;
    target.mCreatePost = null;
    target.mLocation = null;

    notificationView.setOnClickListener(null);
    notificationView = null;
    groupPhotoView.setOnClickListener(null);
    groupPhotoView = null;
    createPostView.setOnClickListener(null);
    createPostView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
