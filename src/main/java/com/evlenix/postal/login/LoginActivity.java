/*
 * Logs in by phone and SMS code through LoginContract. The activity checks input, the presenter
 * makes the calls, and the presenter answers with onSendCodeSuccess or onLoginSuccess. The phone
 * number is taken when the code is sent, not when login is tapped. A successful send starts a
 * countdown that disables the send button until it finishes. A successful login stops the
 * countdown and replaces this screen with HomeActivity.
 */
package com.evlenix.postal.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.home.HomeActivity;
import com.evlenix.postal.login.data.LoginContract;
import com.evlenix.postal.login.data.LoginPresenter;
import com.evlenix.postal.login.data.LoginRemoteDataSource;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.mine.account.data.ChangePhoneRemoteDataSource;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.tool.TimerUtil;

/**
 * Logs in with a phone number and an SMS code; the send button is disabled while a countdown runs.
 * The user the server returns is stored, then the home screen opens.
 */
public class LoginActivity extends AppBaseActivity implements LoginContract.View {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    private LoginContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the layout is set and bound, so it exists before any click can reach
        // onViewClicked.
        mPresenter = new LoginPresenter(this, new LoginRemoteDataSource(), new ChangePhoneRemoteDataSource());
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * Replaces the presenter built in onCreate if it is called with another one.
     */
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        CustomToastUtil.showToast(message);
    }

    /**
     * Null until the send button is first tapped. Login before any send therefore fails the length
     * check.
     */
    private String phone;

    @OnClick({R.id.tv_complete, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                login();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
        }
    }

    // Uses the phone number captured when the code was sent
    private void login() {
        // The number must have exactly 11 characters. An empty, 10-character or 12-character value
        // all show this toast and stop.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            CustomToastUtil.showShort("手机号不能为空");
            return;
        }
        String strCode = mEtCode.getText().toString();
        if (TextUtils.isEmpty(strCode)) {
            CustomToastUtil.showShort("请输入验证码");
            return;
        }
        // The code is read fresh from the field, but the phone is the value stored in sendCode.
        mPresenter.login(phone, strCode);
    }

    private void sendCode() {
        // Stored before it is checked, so an invalid entry such as 12 digits replaces an earlier
        // valid number, and login then rejects it as well.
        phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            CustomToastUtil.showShort("请输入正确的手机号");
            return;
        }
        mPresenter.sendCode(phone);
    }

    /**
     * Null until the first successful send, and replaced on every later one.
     */
    private TimerUtil timerUtil;

    private void stopTimer() {
        if (timerUtil != null) {
            timerUtil.onFinish();
        }
    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfo) {
        // Called before the screen closes, so the countdown runs its finish step before the
        // activity goes away.
        stopTimer();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onSendCodeSuccess() {
        // The countdown starts only after the server accepts the send, so a failed send leaves the
        // button enabled.
        startTimer();
        CustomToastUtil.showShort("验证码发送成功,请注意查看");
    }

    private void startTimer() {
        // The previous timer's onFinish runs before a new timer replaces it, for example when a
        // code is sent again.
        if (timerUtil != null) {
            timerUtil.onFinish();
        }
        timerUtil = new TimerUtil(new TimerUtil.IsendProgress() {
            @Override
            public void sentProgress(String s) {
                // Skipped once the activity is finishing, so late ticks do not touch its views.
                if (!isFinishing()) {
                    // The tick's string s goes inside the label, followed by "s".
                    mTvSendCode.setText("发送验证码（" + s + "s）");
                    mTvSendCode.setTextColor(getResources().getColor(R.color.describe_color_9));
                    // Disabled on every tick and enabled again only in onFinish, so no second send
                    // can start mid-countdown.
                    mTvSendCode.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    mTvSendCode.setText("重新发送");
                    mTvSendCode.setTextColor(getResources().getColor(R.color.black));
                    mTvSendCode.setEnabled(true);
                }
            }
        });
        timerUtil.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so a countdown left running does not outlive the screen.
        stopTimer();
    }
}
