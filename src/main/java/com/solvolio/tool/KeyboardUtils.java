/*
 * Shows or hides the soft keyboard for one EditText, asking the InputMethodManager found through
 * the field's own context.
 */
package com.solvolio.tool;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows or hides the soft keyboard for an input field.
 */
public class KeyboardUtils {

    public static void showSoftInput(EditText editText) {
        // The field is made focusable and given focus first, because the input method shows the
        // keyboard for the focused view; SHOW_IMPLICIT marks the request as not explicitly asked
        // for by the user.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        imm(editText).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(EditText editText) {
        // Hiding goes through the field's window token, with no flags.
        imm(editText).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static InputMethodManager imm(EditText editText) {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
