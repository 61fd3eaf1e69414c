/*
 * Base Dialog that uses the top-level activity as its context and gives its window a background
 * colour resource that depends on the constructor. A view set with setView before the dialog is
 * created becomes its content, with no title.
 */
package com.evlenix.postal.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evlenix.postal.R;

public class CustomPrtDialog extends Dialog {
    private View mView = null;

    public CustomPrtDialog(Context context) {
        super(getParent(context));
        // The window background differs by constructor: black_30 here, blank for the themed one.
        getWindow().setBackgroundDrawableResource(R.color.black_30);
    }

    public CustomPrtDialog(Context context, int theme) {
        super(getParent(context), theme);
        getWindow().setBackgroundDrawableResource(R.color.blank);
    }

    /**
     * Walks up to the top-level activity when the context is an embedded child activity.
     */
    private static Context getParent(Context context) {
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isChild()) {
                return getParent(act.getParent());
            }
        }
        return context;
    }

    public void setView(View view) {
        mView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no view set, no content is set here; subclasses such as CustomProgressDialog call
        // setContentView themselves.
        if (mView != null) {
            setContentView(mView);
        }
    }
}
