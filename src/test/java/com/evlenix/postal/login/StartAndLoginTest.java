/*
 * Drives the launcher and the login screen under Robolectric against a backend server that is
 * started before each test and stopped after it. Each test stores a login through UserInfoManager
 * with storeLogin, builds an activity, and asks nextScreen which activity was started. nextScreen
 * waits for that start and then consumes it. The login tests read the SMS code the server issued
 * from its AccountRoutes area, so they must wait until the send has completed before reading it.
 */
package com.evlenix.postal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.AccountRoutes;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.home.HomeActivity;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher checks the stored login, and login by phone and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    /**
     * The phone the login tests use; startWithValidLoginOpensHome reads this user's token from the
     * server's database, so the server must know this number.
     */
    private static final String PHONE = "13800000001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so codes and tokens issued in one test don't carry into the
        // next.
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void storeLogin(String json) {
        // Gson turns the JSON into a UserInfoEntity, which becomes the current login; "{}" leaves
        // id and token unset, and the tests use that as the logged-out state.
        UserInfoManager.getInstance().setLoginBean(new Gson().fromJson(json, UserInfoEntity.class));
    }

    /** The screen the app opened next, once it has opened one. */
    private static String nextScreen() {
        // Peeks first because the start can follow a server reply that arrives later; the get
        // below removes the intent, so a second call would wait for a newer start.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void startWithoutLoginOpensLogin() {
        storeLogin("{}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // The launcher must finish itself once it has handed over to login.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithTokenTheServerRefusesOpensLogin() {
        // The server does not know this token, so its check fails and the launcher opens login
        // even though an id is stored.
        storeLogin("{\"id\":1,\"access_token\":\"expired-token\"}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void startWithValidLoginOpensHome() {
        storeLogin("{\"id\":1,\"access_token\":\"" + server.db.userByPhone(PHONE).token + "\"}");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextScreen());
    }

    @Test
    public void loginByPhoneAndSmsCodeStoresUserAndOpensHome() {
        storeLogin("{}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_send_code).performClick();
        // The countdown starts once the server has sent the code.
        TestBackend.await(() -> !login.findViewById(R.id.tv_send_code).isEnabled());
        // Read only after the wait, because before the send completes the server may hold no code
        // for this phone.
        String code = server.area(AccountRoutes.class).code(PHONE);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.tv_complete).performClick();

        assertEquals(HomeActivity.class.getName(), nextScreen());
        assertTrue(login.isFinishing());
        UserInfoEntity user = UserInfoManager.getInstance().getUserInfo();
        // The stored user must be the server's user for PHONE, with id 1 and the token the server
        // holds for that user.
        assertEquals(1, user.getId());
        assertEquals(server.db.userByPhone(PHONE).token, user.getAccessToken());
        assertTrue(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void wrongCodeKeepsTheLoginScreen() {
        storeLogin("{}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_send_code).performClick();
        TestBackend.await(() -> !login.findViewById(R.id.tv_send_code).isEnabled());
        ((EditText) login.findViewById(R.id.et_code)).setText("000000".equals(server.area(AccountRoutes.class).code(PHONE)) ? "111111" : "000000");
        login.findViewById(R.id.tv_complete).performClick();

        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the wrong code started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The failed attempt must not leave a login stored; the test began from the empty "{}"
        // login.
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
