/*
 * Tests the feedback screen: the counter, the cap at 200 characters with its toast, and the
 * submitted text the server stores.
 */
package com.evlenix.postal.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.mine.feedback.FeedBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feedback, at most 200 characters, with a counter. */
public class FeedBackTest extends MineTestBase {

    @Test
    public void limitsTo200CharactersCountsAndSubmits() {
        FeedBackActivity a = open(FeedBackActivity.class, null);
        EditText et = a.findViewById(R.id.et_content);
        TextView counter = a.findViewById(R.id.tv_length);
        et.setText("地图加载慢");
        // Five characters show as 5/200.
        assertEquals("5/200", counter.getText().toString());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 250; i++) longText.append('字');
        // 250 characters are cut to 200, the counter reads 200/200, and a toast reports the limit.
        et.setText(longText);
        assertEquals(200, et.getText().length());
        assertEquals("200/200", counter.getText().toString());
        assertEquals("最多只能输入200个字", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_complete);
        awaitToast("提交成功");
        // The first stored feedback holds the cut text of 200 characters.
        assertEquals(200, mine().feedback.get(0).length());
    }
}
