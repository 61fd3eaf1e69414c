/*
 * Verifies that the bottom confirm dialog routes its two buttons to OnClickActionListener and
 * leaves dismissing to the listener. The hint set before show() must appear in tv_hint. A cancel
 * click whose callback does not dismiss leaves the dialog showing, and a confirm click whose
 * callback calls dismiss() closes it.
 */
package com.evlenix.postal.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenix.postal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomBottomConfirmDialogTest {

    @Test
    public void cancelAndConfirmReachTheListenerWhichDismisses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        CustomBottomConfirmDialog dialog = new CustomBottomConfirmDialog(activity);
        dialog.setHintText("确认退出账户");
        dialog.setOnClickActionListener(new CustomBottomConfirmDialog.OnClickActionListener() {
            @Override
            public void cancel() {
                calls.add("cancel");
            }

            @Override
            public void confirm() {
                calls.add("confirm");
                // The final isShowing check depends on this call: the dialog is expected not to
                // close by itself after a click.
                dialog.dismiss();
            }
        });
        // Views are looked up only after show(), once the dialog's content view has been created.
        dialog.show();
        assertEquals("确认退出账户", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(dialog.isShowing()); // cancel() chose not to dismiss
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Exactly two entries in click order prove that each click reached the listener once.
        assertEquals("[cancel, confirm]", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
