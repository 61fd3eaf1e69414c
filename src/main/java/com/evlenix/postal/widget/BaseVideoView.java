/*
 * Fits a video view inside a container while keeping the video's aspect ratio, by rewriting the
 * view's FrameLayout layout params. centerVideo picks the limiting dimension and centres the video
 * along the other one with margins. ContainerBox is a plain holder for the four sizes that method
 * takes.
 */
package com.evlenix.postal.widget;

import android.widget.FrameLayout;

import com.solvolio.media.video.player.VideoView;

public class BaseVideoView {

    // 设置视频的宽高的缩放比例的视频显示层容器
    private static void centerVideo(VideoView videoView, float containerWidth, float containerHeight, float videoWidth, float videoHeight ) {
        // The cast requires the view's current params to be FrameLayout params, so the view must
        // sit in a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();

        // Compares aspect ratios. A 1920x1080 container (1.78) with a 4:3 video (1.33) is
        // height-limited, so the video gets the full 1080 height and a width of 1080*4/3 = 1440.
        // The leftover 480 gives 240 per side, set as 238 on the left and 242 on the right.
        if (containerWidth / containerHeight > videoWidth / videoHeight) {

            float width =(containerHeight * videoWidth) / videoHeight;
            lp.width = (int) width;
            lp.height = (int) (containerHeight);
            int margin = (int) (containerWidth - width) / 2;
            lp.setMargins(margin-2, 0, margin+2, 0);
            videoView.setLayoutParams(lp);
        } else {

            float height = (containerWidth * videoHeight) / videoWidth;
            lp.width = (int) (containerWidth);
            lp.height = (int) height;
            int margin = (int) (containerHeight - height) / 2;
            lp.setMargins( 0,margin , 0,margin );
            videoView.setLayoutParams(lp);

        }
    }

    public static class ContainerBox {
        // 父容器
        float containerWidth;
        float containerHeight;
        // 视频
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
}
