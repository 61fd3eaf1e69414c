package com.solvolio.media.video.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The controller layer laid over a VideoView; the player tells it each change of play state.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected VideoView mVideoView;
    /**
     * Following the orientation is on by default.
     */
    protected boolean mEnableOrientation = true;

    public BaseVideoController(Context context) {
        super(context);
    }

    /**
     * This is set only by VideoView.setVideoController.
     */
    void attach(VideoView videoView) {
        mVideoView = videoView;
    }

    /** Whether the controller may follow the device orientation (full screen on landscape). */
    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    /** One of the VideoView.STATE_* values. */
    protected abstract void onPlayStateChanged(int playState);
}
