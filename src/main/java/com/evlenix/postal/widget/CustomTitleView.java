/*
 * A title bar with a back button, title text, an optional right-hand icon and status-bar top
 * padding, configured from XML attributes. The attribute constructor reads the attributes into
 * fields, and initView applies them after inflating. The one-argument constructor skips the
 * reading and keeps the field defaults: no title text, no right icon, a visible back button and
 * top padding on. The back button finishes the hosting Activity, and the right icon forwards taps
 * to a listener set later through setOnClickRightToolListener.
 */
package com.evlenix.postal.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.evlenix.postal.R;
import com.solvolio.common.widget.display.DisplayHelper;

public class CustomTitleView extends RelativeLayout {


    private ImageView mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mFlTitle;
    private ImageView mRightTool;
    private OnClickRightToolListener mRightToolListener;
    private RelativeLayout mTitleLayout;
    private String mTitleText;

    /**
     * A value of 0 means no icon was given, and initView then leaves the right tool as the layout
     * defines it with no click handler.
     */
    @DrawableRes
    private int mRightImageSource;
    private boolean mBackVisible = true;
    private boolean mPaddingTop = true;//默认顶部有高度 高度为状态栏
    private Drawable mBackGroundSource;

    public CustomTitleView(Context context) {
        super(context);
        initView();
    }

    public CustomTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read before initView, which depends on them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleView);
        mTitleText = typedArray.getString(R.styleable.CustomTitleView_title_text);
        mRightImageSource = typedArray.getResourceId(R.styleable.CustomTitleView_title_right_image, 0);
        // Hidden, the back button becomes INVISIBLE and so keeps its space.
        mBackVisible = typedArray.getBoolean(R.styleable.CustomTitleView_title_left_visible, true);
        mPaddingTop = typedArray.getBoolean(R.styleable.CustomTitleView_title_padding_top, true);
        mBackGroundSource = typedArray.getDrawable(R.styleable.CustomTitleView_title_background);
        typedArray.recycle();
        initView();
    }

    private void initView() {

        View view = inflate(getContext(), R.layout.layout_custom_title, this);
        mIvBack = view.findViewById(R.id.iv_back);
        mTvTitle = view.findViewById(R.id.tv_title);
        mFlTitle = view.findViewById(R.id.fl_title);
        mRightTool = view.findViewById(R.id.right_tool);
        mTitleLayout = view.findViewById(R.id.title_layout);

        if (mRightImageSource != 0) {
            mRightTool.setVisibility(VISIBLE);
            mRightTool.setImageResource(mRightImageSource);
            // The listener is read at click time, so setOnClickRightToolListener works whether it
            // is called before or after construction.
            mRightTool.setOnClickListener(v -> {
                if (mRightToolListener != null) {
                    mRightToolListener.onClick(mRightTool);
                }
            });
        }

        if (mTitleText != null) {
            setTitle(mTitleText);
        }

        if (!mBackVisible) {
            mIvBack.setVisibility(INVISIBLE);
        }

        if (mBackGroundSource != null) {
            mTitleLayout.setBackground(mBackGroundSource);
        }

        mIvBack.setOnClickListener(v -> {
            // Only an Activity context is finished; with any other context, including a wrapper
            // around an Activity, the tap does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPaddingTop) {
            // Runs on every measure pass after super.onMeasure, setting the top padding to the
            // status bar height and zeroing the other sides. With mPaddingTop false, mFlTitle
            // keeps the padding the layout gives it.
            mFlTitle.setPadding(0, DisplayHelper.getStatusBarHeight(getContext()), 0, 0);
        }
    }

    public View getRightTool() {
        return mRightTool;
    }


    /**
     * 设置右边小图标是否显示
     *
     * @param visible 是否显示
     */
    public void setRightToolVisible(boolean visible) {

        // Showing the icon this way attaches no click handler, so taps reach the listener only if
        // an image attribute was set at construction.
        if (visible) {
            mRightTool.setVisibility(VISIBLE);
        } else {
            mRightTool.setVisibility(GONE);
        }
    }


    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setOnClickRightToolListener(OnClickRightToolListener onClickRightToolListener) {
        mRightToolListener = onClickRightToolListener;
    }

    public interface OnClickRightToolListener {
        void onClick(View view);
    }

}
