/*
 * Maps prompt-dialog buttons to agent actions. Positive calls update, neutral calls ignore, and
 * any other button does nothing. With auto-dismiss on, the dialog closes after any click.
 */
package com.solvolio.common.update;

import android.content.DialogInterface;

/**
 * The default prompt click listener.
 *
 */
public class DefaultPromptClickListener implements  DialogInterface.OnClickListener {

    private final boolean mIsAutoDismiss;
    private final IUpdateAgent mAgent;

    public DefaultPromptClickListener(IUpdateAgent agent, boolean isAutoDismiss) {
        mAgent = agent;
        mIsAutoDismiss = isAutoDismiss;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                mAgent.update();
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                mAgent.ignore();
                break;

            default:
                break;
        }
        if (mIsAutoDismiss) {
            dialog.dismiss();
        }
    }
}
