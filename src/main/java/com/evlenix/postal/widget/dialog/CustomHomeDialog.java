/*
 * Dialog fragment that shows one home entity, filling in the data on each start rather than when
 * the view is created. onCreateView looks up the views and wires the complete button to dismiss.
 * onStart resizes the root view and writes the entity's texts and image. Width, height and the
 * entity go into the saved state as two ints and a Gson JSON string, and onCreate reads them back.
 */
package com.evlenix.postal.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evlenix.postal.R;
import com.evlenix.postal.home.entity.HomeDialogEntity;
import com.google.gson.Gson;
import com.solvolio.tool.image.ImageLoadUtils;

/**
 * Dialog that shows the title, description, image and content of a HomeDialogEntity. Call setData
 * before the dialog starts: onStart reads homeEntity without a null check. The entity is kept in
 * the saved state, so a re-created dialog has it too.
 */
public class CustomHomeDialog extends DialogFragment {

    /**
     * Looked up by initView; these stay null until onCreateView runs.
     */
    TextView mTvTitle;
    TextView mTvDes;
    ImageView mImgDes;
    LinearLayout mLlView;
    TextView mTvComplete;
    TextView mTvContent;

    private View mRootView;
    /**
     * When both are 0 the layout's size is kept; otherwise both width and height are written to
     * the root view's params, so an unset one becomes 0.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private HomeDialogEntity homeEntity;

    /**
     * Public no-argument constructor, which the framework uses when it re-creates the fragment;
     * data comes back through onCreate instead of through constructor arguments.
     */
    public CustomHomeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment re-created by the framework gets back what setData, setWidth and setHeight
        // gave it before.
        if (savedInstanceState != null) {
            // Gson writes a null entity as the string null, which reads back as null.
            homeEntity = new Gson().fromJson(savedInstanceState.getString("home_entity"), HomeDialogEntity.class);
            mWidth = savedInstanceState.getInt("width");
            mHeight = savedInstanceState.getInt("height");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("home_entity", new Gson().toJson(homeEntity));
        outState.putInt("width", mWidth);
        outState.putInt("height", mHeight);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_custom_home, container);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void initView(View rootView) {
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvDes = rootView.findViewById(R.id.tv_des);
        mImgDes = rootView.findViewById(R.id.img_des);
        mLlView = rootView.findViewById(R.id.ll_view);
        mTvComplete = rootView.findViewById(R.id.tv_complete);
        mTvContent = rootView.findViewById(R.id.tv_content);

        // Only dismisses; no result is passed back.
        mTvComplete.setOnClickListener( view -> dismiss() );
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setData(HomeDialogEntity entity) {
        homeEntity = entity;
    }

    private void init() {
        if (mWidth != 0 || mHeight != 0) {
            if (mRootView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                params.height = mHeight;
                params.width = mWidth;
                mRootView.setLayoutParams(params);
            }
        }

        // Runs on every onStart, so the views are refilled from homeEntity each time the dialog
        // becomes visible.
        mTvTitle.setText(homeEntity.getTitle());
        mTvDes.setText(homeEntity.getDescribe());
        ImageLoadUtils.loadImageView(getContext(), homeEntity.getPicture(), mImgDes);
        mTvContent.setText(homeEntity.getContent());
    }
}
