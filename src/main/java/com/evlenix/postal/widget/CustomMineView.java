/*
 * Row view with an optional icon and text on each side, configured from custom XML attributes. The
 * two-argument constructor copies the attributes into fields and then calls initView, which
 * inflates the layout and applies each field. initView must run after the fields are read, because
 * a zero id or null value there means that part stays unset. Public setters later change the
 * texts, the right text's background and the left text's weight.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenix.postal.R;
import com.solvolio.common.widget.display.DisplayHelper;

/**
 * Description: 左右带文字和图标的条目View
 */
public class CustomMineView extends LinearLayout {
    private ImageView mImageLeft, mImageRight;
    private TextView mTvLeft, mTvRight;
    private String mLeftText, mRightText;
    private int mRightImageSource, mLeftImageSource, mRightTextBackground, mRightTextColor;
    private Drawable mBackGroundSource;
    private LinearLayout mTitleLayout;
    private int padding;
    private Context mContext;

    public CustomMineView(Context context) {
        // With no attributes every field keeps its default of 0 or null. initView then hides both
        // images and passes a null right text.
        super(context);
        this.mContext = context;
        initView();
    }

    public CustomMineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Every read must happen before typedArray.recycle() below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMineView);

        mLeftText = typedArray.getString(R.styleable.CustomMineView_mine_left_text);
        mRightText = typedArray.getString(R.styleable.CustomMineView_mine_right_text);

        mLeftImageSource = typedArray.getResourceId(R.styleable.CustomMineView_mine_left_img, 0);
        mRightImageSource = typedArray.getResourceId(R.styleable.CustomMineView_mine_right_img, 0);

        mRightTextBackground = typedArray.getResourceId(R.styleable.CustomMineView_mine_right_text_background, 0);
        // The colour attribute is read as a resource id rather than a colour value, and initView
        // resolves it through getResources().getColor.
        mRightTextColor = typedArray.getResourceId(R.styleable.CustomMineView_mine_right_text_color, 0);
        mBackGroundSource = typedArray.getDrawable(R.styleable.CustomMineView_mine_back_ground);
        typedArray.recycle();
        initView();
    }


    private void initView() {
        View rootLayout = inflate(getContext(), R.layout.layout_mine_view, this);
        mImageLeft = rootLayout.findViewById(R.id.img_left);
        mImageRight = rootLayout.findViewById(R.id.img_right);
        mTvLeft = rootLayout.findViewById(R.id.tv_left);
        mTvRight = rootLayout.findViewById(R.id.tv_right);
        mTitleLayout = rootLayout.findViewById(R.id.ll_title);


        // A zero id means the attribute was absent, so the image is set GONE and takes no space in
        // the row.
        if ((mLeftImageSource != 0)) {
            mImageLeft.setVisibility(VISIBLE);
            mImageLeft.setImageResource(mLeftImageSource);
        } else {
            mImageLeft.setVisibility(GONE);

        }

        if (mRightImageSource != 0) {
            mImageRight.setVisibility(VISIBLE);
            mImageRight.setImageResource(mRightImageSource);

        } else {
            mImageRight.setVisibility(GONE);

        }
        if (mLeftText != null) {
            setLeftText(mLeftText);
        }
        // This runs whenever the view was found. A missing right-text attribute therefore passes
        // null, which TextView shows as empty.
        if (mTvRight != null) {
            setRightText(mRightText);

        }

        if(mRightTextColor != 0){
            mTvRight.setTextColor(getResources().getColor(mRightTextColor));

        }

        if (mRightTextBackground != 0) {
            setRightTextBackground(mRightTextBackground);
        }
        // The background drawable goes on the inner title layout, not on this view itself.
        if (mBackGroundSource != null) {
            mTitleLayout.setBackground(mBackGroundSource);
        }
    }

    /**
     * 加上粗体文字
     */
    public void setLeftTextBold() {
        // Fake bold is set on the TextView's own paint, so it also applies to text set on the left
        // view later.
        TextPaint tp = mTvLeft.getPaint();
        tp.setFakeBoldText(true);

    }

    public void setRightTextBackground(int backGround) {
        mTvRight.setBackgroundResource(backGround);
        // A background resource can replace the view's padding with the drawable's own. The 9 dp
        // horizontal padding is therefore set after it, with zero top and bottom.
        padding = DisplayHelper.dp2px(mContext, 9);
        mTvRight.setPadding(padding,0,padding,0);
    }

    /**
     * 设置右边文字
     *
     * @param text
     */
    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    /**
     * 设置左边文字
     *
     * @param text
     */
    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }


}
