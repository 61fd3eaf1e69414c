/*
 * Screen that logs an account out using a phone number and an SMS code. Tapping send reads and
 * checks the phone number, then asks the presenter for a code. Tapping complete checks the stored
 * number and the code field, then asks the presenter to log out. A successful send starts a
 * countdown that disables the send button until it ends. A successful logout stops the countdown,
 * finishes all activities, resets the stored user info, clears app data and the video cache, and
 * opens the login screen.
 */
package com.evlenix.postal.mine.logout;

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
import com.evlenix.postal.login.LoginActivity;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.mine.logout.data.LogoutContract;
import com.evlenix.postal.mine.logout.data.LogoutPresenter;
import com.evlenix.postal.mine.logout.data.LogoutRemoteDataSource;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.media.video.util.VideoCacheManager;
import com.solvolio.tool.ActivityManagerUtils;
import com.solvolio.tool.TimerUtil;
import com.solvolio.tool.storage.DataCleanManager;

public class LogoutActivity extends AppBaseActivity implements LogoutContract.View {

    private LogoutContract.Presenter mPresenter;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    /**
     * phone is set only by sendCode, so logout validates the number from the last send tap, not
     * the field's current text. strCode is read again at each logout.
     */
    private String phone;
    private String strCode;
    /**
     * Countdown for the send button. It is replaced on each successful send and finished on logout
     * or destroy.
     */
    private TimerUtil timerUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LogoutPresenter(this, new LogoutRemoteDataSource());
        setContentView(R.layout.activity_logout);
        ButterKnife.bind(this);
    }

    @Override
    public void setPresenter(LogoutContract.Presenter presenter) {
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

    @Override
    public void onLogoutSuccess() {
        stopTimer();
        hideLoading();
        // Finishing all activities comes before the local wipe and before LoginActivity is
        // started, so the new login screen is not among the activities being finished.
        ActivityManagerUtils.getInstance().finishAllActivity();
        //重置用户信息
        UserInfoManager.getInstance().setLoginBean(new UserInfoEntity());
        //清除本地文件
        DataCleanManager.cleanApplicationData(getContext());
        //清除视频缓存
        VideoCacheManager.getInstance().clearAllCache(getContext());
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @Override
    public void onSendCodeSuccess() {
        startTimer();
        CustomToastUtil.showShort("验证码发送成功,请注意查看");
    }

    @OnClick({R.id.tv_send_code, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_complete:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 注销
     */
    private void logout() {
        // The number must be exactly 11 characters, so a 10-character entry is rejected with the
        // same message as an empty one. If send was never tapped, phone is null, which isEmpty
        // also treats as empty.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            CustomToastUtil.showShort("手机号不能为空");
            return;
        }
        strCode = mEtCode.getText().toString();
        if (TextUtils.isEmpty(strCode)) {
            CustomToastUtil.showShort("请输入验证码");
            return;
        }
        mPresenter.logout(phone, strCode);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        phone = mEtPhone.getText().toString();
        // An invalid number is dropped silently here, unlike in logout. phone still keeps the
        // invalid text, so a following logout tap is refused as well.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return;
        }
        mPresenter.sendCode(phone);
    }

    private void stopTimer() {
        if (timerUtil != null) {
            timerUtil.onFinish();
        }
    }

    private void startTimer() {
        // Any earlier countdown is finished before a new one is made, so timerUtil only ever
        // refers to the newest countdown.
        if (timerUtil != null) {
            timerUtil.onFinish();
        }
        timerUtil = new TimerUtil(new TimerUtil.IsendProgress() {
            @Override
            public void sentProgress(String data) {
                // While counting, the label shows the seconds text supplied by TimerUtil and the
                // button is disabled; onFinish below restores the resend label and enables the
                // button again. Both updates are skipped once the activity is finishing.
                if (!isFinishing()) {
                    mTvSendCode.setText("发送验证码" + "（" + data + "s）");
                    mTvSendCode.setTextColor(getResources().getColor(R.color.describe_color_9));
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
        // Stopping the timer here ends the countdown whose anonymous listener holds a reference to
        // this activity.
        stopTimer();
    }
}
