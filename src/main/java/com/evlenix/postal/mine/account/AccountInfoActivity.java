/*
 * Shows which phone number and WeChat account are bound to the user, and lets them change the
 * phone or unbind WeChat. On creation it builds a presenter over the remote data source and asks
 * it for the binding data, which comes back through onAccountBingData. The presenter also drives
 * the loading, message and result callbacks. Tapping the phone row opens ChangePhoneActivity,
 * while tapping the WeChat row asks for confirmation before the presenter unbinds.
 */
package com.evlenix.postal.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.mine.account.data.AccountInfoContract;
import com.evlenix.postal.mine.account.data.AccountInfoPresenter;
import com.evlenix.postal.mine.account.data.AccountInfoRemoteDataSource;
import com.evlenix.postal.mine.account.entity.AccountInfoEntity;
import com.evlenix.postal.widget.CustomMineView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.CustomBottomConfirmDialog;

public class AccountInfoActivity extends AppBaseActivity implements AccountInfoContract.View {
    private AccountInfoContract.Presenter mPresenter;
    @BindView(R.id.mine_phone)
    CustomMineView mMinePhone;
    @BindView(R.id.mine_wei_xin)
    CustomMineView mMineWeiXin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AccountInfoPresenter(this, new AccountInfoRemoteDataSource());
        setContentView(R.layout.activity_account_info);
        // Views must be bound before the request below, because its result writes straight into
        // mMinePhone and mMineWeiXin.
        ButterKnife.bind(this);
        mPresenter.getAccountBind();
    }

    @Override
    public void setPresenter(AccountInfoContract.Presenter presenter) {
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
    public void onAccountBingData(AccountInfoEntity data) {
        mMinePhone.setRightText(data.getPhone());
        mMineWeiXin.setRightText(data.getWeChat());
    }

    @Override
    public void onUntyingWeChat() {
        CustomToastUtil.showShort("解除微信成功");
        finish();
    }

    @OnClick({R.id.mine_phone, R.id.mine_wei_xin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_phone:
                Intent intent = new Intent(this, ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_wei_xin:
                showConfirmDialog();
                break;
        }
    }

    private void showConfirmDialog() {
        final CustomBottomConfirmDialog mDialog = new CustomBottomConfirmDialog(getContext());
        mDialog.setHintText("是否解除微信绑定？");
        // Only confirm triggers the unbind request, and both choices dismiss the dialog. The
        // result arrives later through the view callbacks.
        mDialog.setOnClickActionListener(new CustomBottomConfirmDialog.OnClickActionListener() {
            @Override
            public void cancel() {
                mDialog.dismiss();
            }

            @Override
            public void confirm() {
                mPresenter.getUntyingWeChat();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
