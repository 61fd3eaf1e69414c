/*
 * Shows a user's avatar in a circular image view with name and location text, all bound from an
 * inflated layout. setData fills the three in one call and loads the avatar by URL through
 * ImageLoadUtils with the stored context.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenix.postal.R;
import com.solvolio.common.widget.CircleImageView;
import com.solvolio.tool.image.ImageLoadUtils;

public class CustomNoteView extends RelativeLayout {
    private Context mContext;
    private CircleImageView imgUserCover;
    private TextView tvUserName, tvUserLocation;

    public CustomNoteView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CustomNoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context is kept so setData can hand it to the image loader.
        this.mContext = context;

        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_note, this);
        imgUserCover = view.findViewById(R.id.img_user_cover);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvUserLocation = view.findViewById(R.id.tv_user_location);
    }

    /**
     * 填充数据
     */
    public void setData(String avatarUrl, String name, String location) {
        // The avatar URL is passed on without an empty check, so ImageLoadUtils receives whatever
        // value is given.
        ImageLoadUtils.loadImageView(mContext, avatarUrl, imgUserCover);
        tvUserName.setText(name);
        tvUserLocation.setText(location);
    }
}
