/*
 * Caps a text field's length, truncating overlong input and toasting the limit.
 */
package com.evlenix.postal.mine.feedback;

import android.text.InputFilter;
import android.text.Spanned;

import com.evlenix.postal.widget.CustomToastUtil;

/**
 * 限制最大输入字数,超出时截断并提示
 */

public class MaxTextLengthFilter implements InputFilter {
    private int mMaxLength;

    public MaxTextLengthFilter(int max) {
        mMaxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left after the replaced span is removed. With max 200, dest length 198 and a
        // 5-character paste, keep is 2, so a toast shows and two characters go in.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        int addCount = end - start;
        if (keep < addCount) {
            CustomToastUtil.showShort("最多只能输入" + mMaxLength + "个字");
        }
        return keep <= 0 ? "" : (keep >= addCount ? null : source.subSequence(start, start + keep));
    }
}
