/*
 * Shows that the date dialog fragment opens its DatePicker on a date given as three strings and
 * returns the picked date through the birthday listener as three suffixed strings. The fragment is
 * shown through a transaction, so the main looper is idled before the picker is read and again
 * after confirm, so that the fragment's removal has run.
 */
package com.evlenix.postal.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenix.postal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDataDialogTest {

    @Test
    public void confirmGivesYearMonthDayWithTheirSuffixes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] got = new String[1];
        CustomDataDialog dialog = new CustomDataDialog();
        // The month "05" is expected to become picker month 4 because DatePicker counts months
        // from zero.
        dialog.setDate("1990", "05", "12");
        dialog.setBirthdayListener((year, month, day) -> got[0] = year + month + day);
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "birth");
        shadowOf(Looper.getMainLooper()).idle();

        DatePicker picker = dialog.getDialog().findViewById(R.id.date_picker);
        assertEquals(1990, picker.getYear());
        assertEquals(4, picker.getMonth());
        assertEquals(12, picker.getDayOfMonth());
        // updateDate also takes a zero-based month, so 0 is January; the listener then gets the
        // padded "01" and "03" parts, each with its suffix, and the joined result is
        // "1990年01月03日".
        picker.updateDate(1990, 0, 3); // the user turns the wheels
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // MineFragment parses the joined parts with "yyyy年MM月dd日"
        assertEquals("1990年01月03日", got[0]);
        // A null lookup by tag shows that confirm removed the fragment, not just its dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("birth"));
    }
}
