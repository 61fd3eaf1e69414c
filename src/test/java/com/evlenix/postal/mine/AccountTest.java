/*
 * Tests the account screen and the phone change screen with MineTestBase's open, click, dialog and
 * toast helpers, reading results back from the server. The unbind test opens a second account
 * screen after the first one finishes and reads the binding it then shows. The phone change test
 * runs the SMS countdown on the idled main looper, then sends a wrong code and a right one.
 */
package com.evlenix.postal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.AccountRoutes;
import com.evlenix.postal.mine.account.AccountInfoActivity;
import com.evlenix.postal.mine.account.ChangePhoneActivity;

import org.junit.Test;

import java.time.Duration;

/** Account binding, changing the phone by SMS code. */
public class AccountTest extends MineTestBase {

    @Test
    public void showsBindingsAndUnbindsWeChat() {
        AccountInfoActivity a = open(AccountInfoActivity.class, null);
        TextView wx = a.findViewById(R.id.mine_wei_xin).findViewById(R.id.tv_right);
        // The bound nickname comes from the server, so the test waits for it.
        TestBackend.await(() -> "小鹿".equals(wx.getText().toString()));
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.mine_phone).findViewById(R.id.tv_right)).getText().toString());
        click(a, R.id.mine_wei_xin);
        // Confirms in the unbind dialog; the screen then finishes and shows the success toast.
        dialogView(R.id.tv_confirm).performClick();
        TestBackend.await(a::isFinishing);
        awaitToast("解除微信成功");
        // A fresh screen must show the unbound text.
        assertEquals("未绑定", mineWeChat());
    }

    private String mineWeChat() {
        AccountInfoActivity b = open(AccountInfoActivity.class, null);
        TextView wx = b.findViewById(R.id.mine_wei_xin).findViewById(R.id.tv_right);
        // Waits for any text, since the value itself is what is being tested.
        TestBackend.await(() -> wx.getText().length() > 0);
        return wx.getText().toString();
    }

    @Test
    public void smsCountdownThenChangePhone() {
        ChangePhoneActivity a = open(ChangePhoneActivity.class, null);
        TextView send = a.findViewById(R.id.tv_send_code);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000009");
        send.performClick();
        TestBackend.await(() -> server.area(AccountRoutes.class).code("13900000009") != null);
        // Right after the send the button shows 60s and is disabled.
        TestBackend.await(() -> send.getText().toString().equals("发送验证码（60s）"));
        assertFalse(send.isEnabled());
        // After 30 s the button shows 30s; after 31 s more the countdown has passed 60 s, so it
        // offers a resend and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("发送验证码（30s）", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());

        ((EditText) a.findViewById(R.id.et_code)).setText("000000".equals(code()) ? "000001" : "000000");
        click(a, R.id.tv_complete);
        awaitToast("验证码错误");
        // The wrong code leaves the old phone in place.
        assertEquals("13800000001", me().phone);

        ((EditText) a.findViewById(R.id.et_code)).setText(code());
        click(a, R.id.tv_complete);
        TestBackend.await(() -> "13900000009".equals(me().phone));
        // After the change the server holds no code for the new phone.
        assertNull(code());
    }

    private String code() {
        return server.area(AccountRoutes.class).code("13900000009");
    }
}
