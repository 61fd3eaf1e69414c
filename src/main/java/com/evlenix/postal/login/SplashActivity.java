package com.evlenix.postal.login;

import android.content.Intent;
import android.os.Bundle;

import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.home.HomeActivity;
import com.evlenix.postal.login.data.LoginDataSource;
import com.evlenix.postal.login.data.LoginRemoteDataSource;
import com.evlenix.postal.login.data.entity.UserInfoManager;

/**
 * The launcher. A stored login whose token the server still accepts goes to the home screen;
 * no login, or one the server refuses, goes to the login screen.
 */
public class SplashActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored login the server is not asked at all.
        if (!UserInfoManager.getInstance().isLogin()) {
            open(new Intent(this, LoginActivity.class));
            return;
        }
        // Every failure the check reports, not only a refused token, leads to the login screen.
        new LoginRemoteDataSource().checkLogin(new LoginDataSource.CheckLoginCallback() {
            @Override
            public void onCheckLoginComplete() {
                open(new Intent(SplashActivity.this, HomeActivity.class));
            }

            @Override
            public void onFailed(int errorCode, String message) {
                open(new Intent(SplashActivity.this, LoginActivity.class));
            }
        });
    }

    private void open(Intent screen) {
        // finish() keeps Back on the next screen from returning here.
        startActivity(screen);
        finish();
    }
}
