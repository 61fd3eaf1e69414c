/*
 * Runs a float property animation on a View: a Builder collects the view, property name, start and
 * end values, duration, interpolator and up to four lifecycle listeners, and start(builder) turns
 * them into an ObjectAnimator and starts it at once. build() only checks that a view and a
 * non-empty property name are set and returns a new GenericAnimator holding no settings, so the
 * Builder itself is what start reads. Each frame requests a new layout of the view, and each
 * lifecycle event goes to whichever listener is set.
 */
package com.solvolio.common.animator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.solvolio.tool.string.StringUtil;

/**
 * View对象动画
 */
public class GenericAnimator {

  public static class Builder {
    View mView;
    String mPropertyName;
    /**
     * With from and to both left at 0 the animation still runs, but it sets the property to 0 on
     * every frame.
     */
    float mFrom = 0;
    float mTo = 0;
    /**
     * Length in milliseconds, handed to setDuration; 300 ms unless changed.
     */
    int mDuration = 300;
    Interpolator mInterpolator = new LinearInterpolator();

    OnAnimationStartListener mStartListener;
    OnAnimationCancelListener mCancelListener;
    OnAnimationEndListener mEndListener;
    OnAnimationRepeatListener mRepeatListener;

    public Builder view(View view) {
      mView = view;
      return this;
    }

    public Builder propertyName(String propertyName) {
      mPropertyName = propertyName;
      return this;
    }

    public Builder from(float from) {
      mFrom = from;
      return this;
    }

    public Builder to(float to) {
      mTo = to;
      return this;
    }

    public Builder duration(int duration) {
      mDuration = duration;
      return this;
    }

    public Builder interpolator(Interpolator interpolator) {
      mInterpolator = interpolator;
      return this;
    }

    public Builder startListener(OnAnimationStartListener startListener) {
      mStartListener = startListener;
      return this;
    }

    public Builder cancelListener(OnAnimationCancelListener cancelListener) {
      mCancelListener = cancelListener;
      return this;
    }

    public Builder endListener(OnAnimationEndListener endListener) {
      mEndListener = endListener;
      return this;
    }

    public Builder repeatListener(OnAnimationRepeatListener repeatListener) {
      mRepeatListener = repeatListener;
      return this;
    }

    public GenericAnimator build() {
      if (mView == null) {
        throw new IllegalArgumentException("view is null");
      }
      // Rejects both null and empty names, since ObjectAnimator resolves the property on the view
      // by that name.
      if (StringUtil.isEmpty(mPropertyName)) {
        throw new IllegalArgumentException("propertyName is null");
      }

      return new GenericAnimator();
    }
  }

  public Builder newBuilder() {
    return new Builder();
  }

  public void start(final Builder builder) {
    final View view = builder.mView;
    // ObjectAnimator finds a setter from the property name, so for "alpha" from 0 to 1 over 300 ms
    // with the linear default, the view's alpha is about 0.5 at 150 ms.
    ObjectAnimator animator =
        ObjectAnimator.ofFloat(view, builder.mPropertyName, builder.mFrom, builder.mTo);
    animator.setDuration(builder.mDuration);
    animator.setInterpolator(builder.mInterpolator);
    // Asks for a new layout on every frame so that property changes affecting size or position are
    // measured again.
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        view.requestLayout();
      }
    });

    animator.addListener(new Animator.AnimatorListener() {
      // Each callback checks its listener for null, so any subset of the four listeners may be
      // left unset.
      @Override public void onAnimationStart(Animator animation) {
        if (builder.mStartListener != null) {
          builder.mStartListener.onAnimationStart(animation);
        }
      }

      @Override public void onAnimationEnd(Animator animation) {
        if (builder.mEndListener != null) {
          builder.mEndListener.onAnimationEnd(animation);
        }
      }

      @Override public void onAnimationCancel(Animator animation) {
        if (builder.mCancelListener != null) {
          builder.mCancelListener.onAnimationCancel(animation);
        }
      }

      @Override public void onAnimationRepeat(Animator animation) {
        if (builder.mRepeatListener != null) {
          builder.mRepeatListener.onAnimationRepeat(animation);
        }
      }
    });
    animator.start();
  }

  public interface OnAnimationStartListener {
    void onAnimationStart(Animator animation);
  }

  public interface OnAnimationEndListener {
    void onAnimationEnd(Animator animation);
  }

  public interface OnAnimationCancelListener {
    void onAnimationCancel(Animator animation);
  }

  public interface OnAnimationRepeatListener {
    void onAnimationRepeat(Animator animation);
  }
}
