/*
 * Card that inflates a layout holding top, bottom and user images and fills all three from URLs
 * through Glide. Each constructor inflates the views first and then creates the request manager.
 * setData then issues one load per image view.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evlenix.postal.R;

public class CustomCaseView extends CardView {
    ImageView imgTop, imgBottom,imgUser;
    private final RequestManager requestManager;

    public CustomCaseView(@NonNull Context context) {
        super(context);
        initView();
        // Glide binds this request manager to the lifecycle of the given context.
        requestManager = Glide.with(context);
    }

    public CustomCaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        requestManager = Glide.with(context);

    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.view_case_custom, this);
        imgTop = rootView.findViewById(R.id.image_top);
        imgBottom = rootView.findViewById(R.id.image_bottom);
        imgUser = rootView.findViewById(R.id.img_comment_url);




    }

    /**
     * Each call starts three independent loads. A new load into the same view replaces the earlier
     * request for that view.
     */
    public void setData(String topUrl, String bottomUrl, String userUrl ){
        requestManager.load(topUrl).into(imgTop);
        requestManager.load(bottomUrl).into(imgBottom);
        requestManager.load(userUrl).into(imgUser);

    }


}
