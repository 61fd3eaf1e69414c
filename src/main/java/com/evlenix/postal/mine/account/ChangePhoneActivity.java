/*
 * Lets the user replace their bound phone number using a verification code, in two steps driven by
 * the presenter. Tapping send code reads the number field, stores the number and requests a code.
 * On success a countdown disables the send label until it runs out. Tapping complete then submits
 * the stored number with the typed code, so a send must come first. The countdown timer is shared
 * state: it restarts on each successful send and ends on success or destruction.
 */
package com.evlenix.postal.mine.account;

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
import com.evlenix.postal.mine.account.data.ChangePhoneContract;
import com.evlenix.postal.mine.account.data.ChangePhonePresenter;
import com.evlenix.postal.mine.account.data.ChangePhoneRemoteDataSource;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.tool.TimerUtil;

public class ChangePhoneActivity extends AppBaseActivity implements ChangePhoneContract.View {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    private ChangePhoneContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ChangePhonePresenter(this, new ChangePhoneRemoteDataSource());
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
    }

    @Override
    public void setPresenter(ChangePhoneContract.Presenter presenter) {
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
     * Set only by sendCode, so it holds the number the code was requested for, even if the field
     * is edited afterwards.
     */
    private String phone;
    private String strCode;
    @OnClick({R.id.tv_complete, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                changePhone();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
        }
    }

    // Uses the phone number captured when the code was sent
    private void changePhone() {
        // Without a prior valid send, phone is null or the wrong length and nothing is submitted.
        // A number like 12345678901 has 11 characters and passes.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            CustomToastUtil.showShort("手机号不能为空");
            return;
        }
        strCode=mEtCode.getText().toString();
        if (TextUtils.isEmpty(strCode)) {
            CustomToastUtil.showShort("请输入验证码");
            return;
        }
        mPresenter.changePhone(phone, strCode);
    }

    private void sendCode() {
        phone = mEtPhone.getText().toString();
        // A number that is not exactly 11 characters long, such as a 7-digit entry, is dropped
        // with no message and no request.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return;
        }
        mPresenter.sendCode(phone);
    }

    private TimerUtil timerUtil;
    /**
     * Ends the current countdown if one was started. Before any send, timerUtil is null and
     * nothing happens.
     */
    private void stopTimer(){
        if (timerUtil != null) {
            timerUtil.onFinish();
        }
    }

    @Override
    public void onChangePhoneSuccess() {
        stopTimer();
        CustomToastUtil.showShort("更换手机号成功");
    }

    @Override
    public void onSendCodeSuccess() {
        startTimer();
        CustomToastUtil.showShort("验证码发送成功,请注意查看");

    }

    private void startTimer(){
        // A previous countdown is finished first, so two timers never update the same label.
        if(timerUtil!=null){
            timerUtil.onFinish();
        }
        timerUtil=new TimerUtil(new TimerUtil.IsendProgress() {
            @Override
            public void sentProgress(String s) {
                // Label updates are skipped once the activity is finishing, since its views are
                // going away.
                if (!isFinishing()) {
                    mTvSendCode.setText("发送验证码（" + s + "s）");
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
        // Stops the countdown so it does not keep running after the screen is gone.
        stopTimer();
    }
}
