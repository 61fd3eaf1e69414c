/*
 * Empty-state placeholder with an image, a title and a subtitle inflated from a layout, all filled
 * in one call to setData. Both constructors store the context and inflate before any setter can
 * run.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenix.postal.R;

/**
 * Description: 无数据的空view
 */
public class CustomNoDataView extends RelativeLayout {
    private ImageView imgType;
    private TextView mTvTitle, mTvSecondTitle;
    private Context mContext;

    public CustomNoDataView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CustomNoDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls search them.
        View rootLayout = inflate(getContext(), R.layout.view_no_data, this);
        imgType = rootLayout.findViewById(R.id.img_type);
        mTvTitle = rootLayout.findViewById(R.id.tv_title);
        mTvSecondTitle = rootLayout.findViewById(R.id.tv_second_title);
    }

    /**
     * 设置空数据的内容
     *
     * @param imageRes
     * @param first
     * @param second
     */
    public void setData(int imageRes, String first, String second) {
        // All three values go straight to the views without checks. imageRes must be a drawable
        // resource id.
        imgType.setImageResource(imageRes);
        mTvTitle.setText(first);
        mTvSecondTitle.setText(second);

    }

}
