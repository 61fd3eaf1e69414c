/*
 * Shows an explanation dialog whose first text is set as HTML, so its second sentence renders
 * bold; the complete button and the title's right tool both dismiss it. The caller may set a pixel
 * width and height before showing, and onStart applies them to the root view's layout params.
 */
package com.evlenix.postal.notes.record;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomTitleView;

/**
 * 玩法说明
 */
public class NotePlayExplainDialog extends DialogFragment {

    Unbinder unbinder;
    @BindView(R.id.title)
    CustomTitleView mTitle;
    @BindView(R.id.tv_des_one)
    TextView mTvDesOne;
    @BindView(R.id.tv_des_two)
    TextView mTvDesTwo;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    private View mRootView;
    /**
     * Both sizes at 0 keep the layout's own size; setting only one leaves the other at 0 pixels
     * when init applies them.
     */
    private int mHeight = 0;
    private int mWidth = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_note_play_explain, container);
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    private void initView() {
        mTvComplete.setOnClickListener(v -> dismiss());
        mTitle.setOnClickRightToolListener(new CustomTitleView.OnClickRightToolListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvDesOne.setText(Html.fromHtml("通讯录中的明信片仅用作为展示通信记录使用。<b>解除好友关系，不会删除明信片。</b>"));
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    private void init() {
        // Skipped when neither size was set, and when the root view has not been created yet.
        if (mWidth == 0 && mHeight == 0) {
            return;
        }
        if (mRootView == null) {
            return;
        }
        // The cast requires the root's layout params to be FrameLayout params.
        FrameLayout.LayoutParams mContentParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        mContentParams.height = mHeight;
        mContentParams.width = mWidth;
        mRootView.setLayoutParams(mContentParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound view fields; a second unbind would throw.
        unbinder.unbind();
    }
}
