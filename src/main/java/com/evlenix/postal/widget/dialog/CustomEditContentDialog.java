/*
 * Dialog fragment in which the user edits one text and passes it to a confirm listener. Callers
 * configure it through its setters before showing it. onCreateView binds the views with
 * ButterKnife and puts in the initial text, the length limit and a live counter. Each onStart
 * applies the size, line count, title and button text. Confirming hands the current text to the
 * listener, if one is set, and then dismisses; the title's right tool dismisses without calling
 * it.
 */
package com.evlenix.postal.widget.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlenix.postal.R;
import com.evlenix.postal.mine.feedback.MaxTextLengthFilter;
import com.evlenix.postal.widget.CustomMainButton;
import com.evlenix.postal.widget.CustomTitleView;
import com.solvolio.tool.string.StringUtil;

public class CustomEditContentDialog extends DialogFragment {

    @BindView(R.id.title)
    CustomTitleView title;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.confirm)
    CustomMainButton confirm;
    @BindView(R.id.tv_length)
    TextView mTvLength;
    /**
     * Set in onCreateView and unbound in onDestroyView, which nulls the four bound view fields.
     */
    Unbinder unbinder;

    private View mRootView;
    /**
     * Size in pixels for the root view. When both are 0 the layout's size is kept; a nonzero value
     * for either writes both, so the unset one becomes 0.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private int mMaxLines = 0;
    private String mTitle;
    private String mButtonText;
    private OnClickConfirmListener mConfirmListener;

    private String mContentText;
    /**
     * 0 means no length filter and no counter text.
     */
    private int maxFilter = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_custom_edit_content_dialog, container);
        // Must run before initView, which uses the bound fields.
        unbinder = ButterKnife.bind(this , mRootView);
        initView();
        return mRootView;
    }

    private void initView() {
        title.setOnClickRightToolListener(view -> dismiss());

        confirm.setOnClickListener(view -> {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(confirm, editText.getText().toString());
            }
            dismiss();
        });

        // mContentText is inserted as real text, not as a hint, and the cursor is placed after it.
        if (!TextUtils.isEmpty(mContentText)) {
            editText.setText(mContentText);
            editText.setSelection(mContentText.length());
        }

        // mContentText and maxFilter are read only here, so their setters must be called before
        // the view is created.
        if (maxFilter != 0) {
            editText.setFilters(new InputFilter[]{new MaxTextLengthFilter(maxFilter)});
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The counter updates only while the text is within the limit; for example,
                    // with maxFilter 50 and 12 characters it shows 12/50.
                    int length = editText.getText().length();
                    if (length <= maxFilter) {
                        mTvLength.setText(length + "/" + maxFilter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Seeds the counter, because the text was set above before this watcher existed and so
            // triggered no change; for example, "hello" with limit 20 shows 5/20.
            if (!TextUtils.isEmpty(mContentText)) {
                mTvLength.setText(mContentText.length()+"/"+maxFilter);
            }else {
                mTvLength.setText("0/"+maxFilter);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setters called while the dialog is already shown take effect only at its next start.
        init();
    }

    public void setContentText(String contentText) {
        this.mContentText = contentText;
    }

    public void setMaxFilter(int maxFilter) {
        this.maxFilter = maxFilter;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
    }

    private void init() {
        if (mWidth != 0 || mHeight != 0) {
            if (mRootView != null) {
                // The cast needs the root view's params to be FrameLayout.LayoutParams.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                params.height = mHeight;
                params.width = mWidth;
                mRootView.setLayoutParams(params);
            }
        }
        // 0 keeps the default number of lines.
        if (mMaxLines != 0) {
            editText.setMaxLines(mMaxLines);
        }

        // An empty title or button text leaves the layout's text in place.
        if (!StringUtil.isEmpty(mTitle)) {
            title.setTitle(mTitle);
        }

        if (!StringUtil.isEmpty(mButtonText)) {
            confirm.setText(mButtonText);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setConfirmListener(OnClickConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }

    public interface OnClickConfirmListener {
        void onClick(View view, String content);
    }
}
