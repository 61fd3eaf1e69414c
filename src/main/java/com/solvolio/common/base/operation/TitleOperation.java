/*
 * Inflates the given title layout once, and every getTitleView call returns that same view.
 */
package com.solvolio.common.base.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates the title bar layout passed as BaseActivity.INTENT_LAYOUT_ID.
 */
public class TitleOperation implements ITitleOperation {

    private final View mTitleView;

    public TitleOperation(Context context, int layoutId) {
        // With no parent, the layout_ attributes of the root are not applied here, and the view
        // stays unattached until a caller adds it.
        mTitleView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public View getTitleView() {
        return mTitleView;
    }
}
