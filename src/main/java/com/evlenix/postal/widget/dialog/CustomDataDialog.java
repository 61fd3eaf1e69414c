/*
 * Wraps a DatePicker in a fragment dialog. setDate stores strings, onCreateView moves the picker
 * to them, and confirm formats the chosen date for the listener before dismissing.
 */
package com.evlenix.postal.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenix.postal.R;

import java.util.Locale;

/**
 * Date picker dialog (the birthday). It starts on the date given to setDate ("yyyy", "MM", "dd";
 * unreadable parts keep today's) and on confirm gives the listener "yyyy年", "MM月" and "dd日".
 */
public class CustomDataDialog extends BaseDialogFragment {

    private String mYear;
    private String mMonth;
    private String mDay;
    private OnBirthdayListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_date, container, false);
        DatePicker picker = view.findViewById(R.id.date_picker);
        // DatePicker months run 0 to 11, so the month text is parsed as 1 to 12 and lowered by
        // one. Its fallback is raised by one to match. For example, setDate("1990", "07", "15")
        // gives updateDate(1990, 6, 15).
        picker.updateDate(parse(mYear, picker.getYear()), parse(mMonth, picker.getMonth() + 1) - 1,
                parse(mDay, picker.getDayOfMonth()));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                // Each part is zero-padded with Locale.ROOT digits. For example, year 1990, month
                // index 6 and day 5 give "1990年", "07月" and "05日".
                mListener.onBirthday(String.format(Locale.ROOT, "%04d年", picker.getYear()),
                        String.format(Locale.ROOT, "%02d月", picker.getMonth() + 1),
                        String.format(Locale.ROOT, "%02d日", picker.getDayOfMonth()));
            }
            dismiss();
        });
        return view;
    }

    /**
     * A null value throws NullPointerException and text such as "abc" throws
     * NumberFormatException. Both are RuntimeExceptions, so either case returns the fallback.
     */
    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * These values are read only in onCreateView, so they must be set before the dialog's view is
     * created.
     */
    public void setDate(String year, String month, String day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setBirthdayListener(OnBirthdayListener listener) {
        mListener = listener;
    }

    public interface OnBirthdayListener {
        void onBirthday(String year, String month, String day);
    }
}
