/*
 * Checks the text-editing dialog fragment. setMaxFilter caps the EditText's length, tv_length
 * shows current/max as the text changes, and a toast reports when input is cut at the limit.
 * Confirm hands the final text to the listener and removes the fragment. Every setter is called
 * before show(), and the looper is idled so the committed transaction builds the dialog before its
 * views are looked up.
 */
package com.evlenix.postal.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenix.postal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomEditContentDialogTest {

    @Test
    public void textIsCutAtTheLimitAndTheCounterFollows() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] sent = new String[1];
        CustomEditContentDialog dialog = new CustomEditContentDialog();
        dialog.setMaxFilter(8);
        dialog.setContentText("abc");
        dialog.setTitle("修改昵称");
        dialog.setConfirmListener((view, content) -> sent[0] = content);
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "tag");
        shadowOf(Looper.getMainLooper()).idle();

        TextView counter = dialog.getDialog().findViewById(R.id.tv_length);
        EditText edit = dialog.getDialog().findViewById(R.id.edit_text);
        // The counter is filled from the preset content before any typing: "abc" gives 3 of 8.
        assertEquals("3/8", counter.getText().toString());
        assertEquals("修改昵称", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());

        // Appending "defg" makes 7 characters, still within the limit, so the counter reads 7/8
        // and nothing is cut.
        edit.append("defg");
        assertEquals("7/8", counter.getText().toString());
        // Appending "hijk" would make 11 characters; only "h" fits, so the text stops at 8, the
        // counter reads 8/8, and the latest toast names the limit of 8.
        edit.append("hijk");
        assertEquals("abcdefgh", edit.getText().toString());
        assertEquals("8/8", counter.getText().toString());
        assertEquals("最多只能输入8个字", ShadowToast.getTextOfLatestToast());

        // Confirm is followed by an idle so the listener call and the fragment removal have both
        // run before the checks.
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abcdefgh", sent[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag"));
    }
}
