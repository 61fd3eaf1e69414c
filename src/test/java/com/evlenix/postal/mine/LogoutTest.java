/*
 * Tests deleting the account. A code sent to a phone other than the account's own is refused with
 * a toast, and the account stays. Once the send countdown has run out, a code for the account's
 * phone deletes the account and the screen opens login.
 */
package com.evlenix.postal.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.AccountRoutes;
import com.evlenix.postal.login.LoginActivity;
import com.evlenix.postal.mine.logout.LogoutActivity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** Deleting the account needs the SMS code of the account's own phone. */
public class LogoutTest extends MineTestBase {

    @Test
    public void deletesTheAccountWithItsPhonesCodeThenLogin() {
        LogoutActivity a = open(LogoutActivity.class, null);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000002");
        click(a, R.id.tv_send_code);
        TestBackend.await(() -> server.area(AccountRoutes.class).code("13800000002") != null);
        ((EditText) a.findViewById(R.id.et_code)).setText(server.area(AccountRoutes.class).code("13800000002"));
        click(a, R.id.tv_complete);
        // The code for another phone is refused, and user 1 still exists.
        awaitToast("请输入当前账号绑定的手机号");
        assertEquals(1, me().id);

        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
        // Idling 61 s runs the send countdown out, so the button can be tapped again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        click(a, R.id.tv_send_code);
        TestBackend.await(() -> server.area(AccountRoutes.class).code("13800000001") != null);
        ((EditText) a.findViewById(R.id.et_code)).setText(server.area(AccountRoutes.class).code("13800000001"));
        click(a, R.id.tv_complete);
        // The account is gone on the server, and the next screen is login.
        TestBackend.await(() -> me() == null);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
