/*
 * Shows a postcard's media as either a single image or a looping video framed over a blurred copy
 * of its cover, with an optional description strip. setResourceType switches which child views are
 * visible and gates the other calls. While the type is IMAGE, setCoverImageUrl does nothing and
 * both initVideo methods return null. For video, a caller sets the type to VIDEO, loads the cover,
 * then calls initVideo or initVideoUnClick with a ContainerBox, which configures the player and
 * sizes it to the box. After that, startVideo, pauseVideo and releaseVideo drive playback.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.evlenix.postal.R;
import com.evlenix.postal.received.CustomController;
import com.solvolio.media.video.player.VideoView;
import com.solvolio.tool.image.ImageLoadUtils;
import com.solvolio.tool.string.StringUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 自定义明信片视频视图
 */
public class CustomPostcardVideoView extends RelativeLayout {

    private ImageView mImageGaussian;//高斯模糊的背景图
    private ImageView mImageView;//图片
    private VideoView mVideoView;//视频播放组件
    private ImageView mCoverImageView;//视频封面图
    private TextView mDescription;//视频描述
    private FrameLayout mTextBackground;

    /**
     * Starts as IMAGE, but layoutView does not run until setResourceType is called, so before that
     * the children's visibility comes from the layout XML.
     */
    private ResourceType mResourceType = ResourceType.IMAGE;
    private MakeType mMakeType = MakeType.TEMPLATE;

    public CustomPostcardVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CustomPostcardVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomPostcardVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.layout_custom_postcard_video_view, this);

        mImageGaussian = view.findViewById(R.id.image_gaussian);
        mImageView = view.findViewById(R.id.image_view);
        mVideoView = view.findViewById(R.id.video_view);
        mCoverImageView = view.findViewById(R.id.cover_image_view);
        mDescription = view.findViewById(R.id.description);
        mTextBackground = view.findViewById(R.id.text_background);
    }

    public void setResourceType(ResourceType resourceType) {
        mResourceType = resourceType;
        layoutView();
    }

    /**
     * 布局View，根据给定的资源类型布局
     */
    private void layoutView() {

        // IMAGE shows only mImageView, and any other value (VIDEO) shows the five video-related
        // views and hides the plain image.
        if (mResourceType.equals(ResourceType.IMAGE)) {
            mImageGaussian.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
            mCoverImageView.setVisibility(View.GONE);
            mDescription.setVisibility(View.GONE);
            mTextBackground.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);

            mImageGaussian.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.VISIBLE);
            mCoverImageView.setVisibility(View.VISIBLE);
            mDescription.setVisibility(View.VISIBLE);
            mTextBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置视频封面图
     */
    public void setCoverImageUrl(String url) {
        if (ResourceType.VIDEO.equals(mResourceType)) {
            ImageLoadUtils.loadImageView(getContext(), url, mCoverImageView);
            // The same cover URL is loaded a second time through a blur transform to fill the
            // backdrop behind the fitted video.
            ImageLoadUtils.loadImageView(getContext(), url, mImageGaussian,
                    RequestOptions.bitmapTransform(new BlurTransformation(25, 5)));
        }
    }

    public void setMakeType(MakeType makeType) {
        mMakeType = makeType;
    }


    /**
     * 设置图片视图
     */
    public void setImageView(String url) {
        ImageLoadUtils.loadImageView(getContext(), url, mImageView);
    }

    public void setDescription(String description) {
        // Empty text only hides the strip; non-empty text does not show it again, and only a later
        // setResourceType(VIDEO) makes it visible.
        if (StringUtil.isEmpty(description)) {
            mTextBackground.setVisibility(View.GONE);
        }
        mDescription.setText(description);
    }


    public VideoView initVideo(String videoUrl, ContainerBox containerBox) {
        if (ResourceType.IMAGE.equals(mResourceType)) {
            return null;
        } else {
            // Passes this view's own player and cover image to the public overload, which also
            // installs the tap-to-toggle listener.
            return initVideo(getContext(), mVideoView, mCoverImageView, videoUrl, containerBox);
        }
    }

    public VideoView initVideoUnClick(String videoUrl, ContainerBox containerBox) {

        if (ResourceType.IMAGE.equals(mResourceType)) {
            return null;
        } else {
            // Same as initVideo but with no click listener, so taps do not toggle playback.
            return initVideoUnClick(getContext(), mVideoView, mCoverImageView, videoUrl, containerBox);
        }
    }

    public void startVideo() {
        if (ResourceType.VIDEO.equals(mResourceType) && mVideoView != null) {
            // A paused player is resumed so playback continues from its position, and any other
            // state goes through start.
            if (mVideoView.getCurrentPlayState() == VideoView.STATE_PAUSED) {
                mVideoView.resume();
            } else {
                mVideoView.start();
            }
        }

    }

    public void releaseVideo() {
        if (ResourceType.VIDEO.equals(mResourceType) && mVideoView != null) {
            mVideoView.release();
        }
    }

    /**
     * 暂停播放
     */
    public void pauseVideo() {
        if (ResourceType.VIDEO.equals(mResourceType) && mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * 设置视频视图可见性
     */
    public void setVideoViewVisible(boolean visible) {

        if (visible) {
            mVideoView.setVisibility(View.VISIBLE);
        } else {
            mVideoView.setVisibility(View.GONE);
        }
    }

    public VideoView initVideo(Context context, VideoView videoView, ImageView imageView, String url, ContainerBox containerBox) {

        initVideoUnClick(context, videoView, imageView, url, containerBox);

        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips playback: a playing video pauses, and anything else calls resume.
                boolean isPlaying = videoView.isPlaying();
                if (isPlaying) {
                    videoView.pause();
                } else {
                    videoView.resume();
                }
            }
        });

        return videoView;
    }

    private VideoView initVideoUnClick(Context context, VideoView videoView, ImageView imageView, String url, ContainerBox containerBox) {
        // The steps run in this order: looping and center-crop scaling, then a controller with
        // orientation changes off that holds the cover image, then the URL, and last the size
        // taken from the box.
        videoView.setLooping(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);

        CustomController customController = new CustomController(context);
        customController.setEnableOrientation(false);
        videoView.setVideoController(customController);
        customController.setCoverImageView(imageView);
        videoView.setUrl(url);
        centerVideo(videoView, containerBox.containerWidth, containerBox.containerHeight, containerBox.videoWidth, containerBox.videoHeight);

        return videoView;
    }

    private void centerVideo(VideoView videoView, float containerWidth, float containerHeight, float videoWidth, float videoHeight) {
        // The cast requires the player's parent to give it RelativeLayout.LayoutParams, which are
        // changed in place and set back.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();

        // Compares width/height ratios. A container relatively wider than the video fits the
        // height and pads left and right; otherwise the video fits the width and is padded top and
        // bottom.
        if ((containerWidth / containerHeight) > (videoWidth / videoHeight)) {

            float expectWidth = videoWidth * containerHeight / videoHeight;

            params.width = (int) expectWidth;
            params.height = (int) containerHeight;


            // The int cast applies to the difference before halving. E.g. a 1920x1080 container
            // and a 1080x1920 video give expectWidth 607.5, so width 607 and height 1080, and
            // margin (int)1312.5 / 2 = 656, so left 654 and right 658.
            int horizontalMargin = (int) (containerWidth - expectWidth) / 2;

            params.setMargins(horizontalMargin - 2, 0, horizontalMargin + 2, 0);

            videoView.setLayoutParams(params);

        } else {
            float expectHeight = videoHeight * containerWidth / videoWidth;

            params.width = (int) containerWidth;
            params.height = (int) expectHeight;

            // E.g. a 1080x1920 container and a 1920x1080 video give expectHeight 607.5, so width
            // 1080 and height 607, with a margin of 1312 / 2 = 656 on top and bottom.
            int verticalMargin = (int) (containerHeight - expectHeight) / 2;

            params.setMargins(0, verticalMargin, 0, verticalMargin);

            videoView.setLayoutParams(params);
        }
    }


    public enum ResourceType {
        IMAGE, VIDEO
    }

    public enum MakeType{
        TEMPLATE,CUSTOM
    }

    /**
     * Holds the container and source video sizes in one consistent unit. initVideoUnClick reads
     * the fields directly, and centerVideo divides by both heights and the video width.
     */
    public static class ContainerBox {
        float containerWidth;
        float containerHeight;

        float videoWidth;
        float videoHeight;

        public float getContainerWidth() {
            return containerWidth;
        }

        public void setContainerWidth(float containerWidth) {
            this.containerWidth = containerWidth;
        }

        public float getContainerHeight() {
            return containerHeight;
        }

        public void setContainerHeight(float containerHeight) {
            this.containerHeight = containerHeight;
        }

        public float getVideoWidth() {
            return videoWidth;
        }

        public void setVideoWidth(float videoWidth) {
            this.videoWidth = videoWidth;
        }

        public float getVideoHeight() {
            return videoHeight;
        }

        public void setVideoHeight(float videoHeight) {
            this.videoHeight = videoHeight;
        }
    }

    public void setHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // The new params keep only the current width and the given height; margins and layout
        // rules on the old params are not carried over. The cast requires params of RelativeLayout
        // type from the parent.
        setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, height));
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public int type;

}
