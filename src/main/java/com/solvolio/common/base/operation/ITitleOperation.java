package com.solvolio.common.base.operation;

import android.view.View;

/**
 * A screen's title bar built from the layout the intent names.
 */
public interface ITitleOperation {
    View getTitleView();
}
