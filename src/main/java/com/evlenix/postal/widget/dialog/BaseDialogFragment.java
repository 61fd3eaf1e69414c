package com.evlenix.postal.widget.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/** Base of the app's fragment dialogs: a window without a title bar; the subclass brings its view. */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is created, as the title style requires; theme 0 keeps the
        // default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }
}
