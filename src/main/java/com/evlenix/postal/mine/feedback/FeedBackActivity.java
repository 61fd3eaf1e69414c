/*
 * Shows a feedback form whose text is capped at 200 characters with a live counter, and submits
 * non-empty text through a presenter backed by the remote feedback source. Loading and messages
 * from the presenter appear as a dialog and toasts, and a success toast follows a completed
 * submission.
 */
package com.evlenix.postal.mine.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.mine.feedback.data.FeedBackContract;
import com.evlenix.postal.mine.feedback.data.FeedBackPresenter;
import com.evlenix.postal.mine.feedback.data.FeedBackRemoteDataSource;
import com.evlenix.postal.widget.CustomToastUtil;

/**
 * 意见反馈&建议
 */
public class FeedBackActivity extends AppBaseActivity implements FeedBackContract.View {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.ll_wei_bo)
    LinearLayout mLlWeiBo;
    @BindView(R.id.img_right1)
    ImageView mImgRight1;
    @BindView(R.id.ll_wei_xin)
    LinearLayout mLlWeiXin;
    @BindView(R.id.tv_length)
    TextView mTvLength;

    private FeedBackContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout is set; it can also be replaced later through
        // setPresenter.
        mPresenter = new FeedBackPresenter(this, new FeedBackRemoteDataSource());
        setContentView(R.layout.activity_feed_back);
        // Binding must follow setContentView, since the bound fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The filter truncates input beyond 200 characters and shows a toast, so the counter
        // normally never sees more than 200.
        mEtContent.setFilters(new InputFilter[]{new MaxTextLengthFilter(200)});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is read from the field rather than from s; for example, typing the
                // 57th character shows 57/200.
                int length = mEtContent.getText().length();
                if (length <= 200) {
                    mTvLength.setText(length + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void setPresenter(FeedBackContract.Presenter presenter) {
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
    public void showMessage(String msg) {
        CustomToastUtil.showToast(msg);
    }

    @OnClick({R.id.tv_complete, R.id.ll_wei_bo, R.id.ll_wei_xin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wei_bo:
                break;
            case R.id.ll_wei_xin:
                break;
            case R.id.tv_complete:
                String content = mEtContent.getText().toString();
                // Only a zero-length field is skipped; text made only of spaces is still sent.
                if (!TextUtils.isEmpty(content)){
                    mPresenter.sendFeedBack(content);
                }
                break;
        }
    }

    @Override
    public void onFeedBackSuccess() {
        // The entered text is left in place after the success toast.
        CustomToastUtil.showShort("提交成功");
    }
}
