/*
 * Hosts a SurfaceView with an optional controller above it. start() builds a fresh MediaPlayer for
 * the url each time, prepares it asynchronously and plays once ready; every state change goes
 * through setPlayState, which records it and tells the controller. The surface holder is tracked
 * through surface callbacks, so the display is attached whether the surface or the player comes
 * first. onMeasure resizes the SurfaceView for the chosen scale type, and detaching from the
 * window releases the player.
 */
package com.solvolio.media.video.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * A video player view on Android's MediaPlayer: a surface, the url to play, loop and scale modes,
 * and a pluggable controller that is told each change of play state.
 */
public class VideoView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "VideoView";

    /**
     * start() moves IDLE to PREPARING, then PREPARED and PLAYING; pause, completion and errors
     * lead to the other states, and release() returns to IDLE.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Only MATCH_PARENT and CENTER_CROP get their own handling in onMeasure; any other value fits
     * the whole frame like the default.
     */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private final SurfaceView mSurfaceView;
    private MediaPlayer mMediaPlayer;
    private BaseVideoController mController;
    private String mUrl;
    private boolean mLooping;
    private int mScreenScaleType = SCREEN_SCALE_DEFAULT;
    private int mCurrentPlayState = STATE_IDLE;
    /**
     * Null until the surface is created and again after it is destroyed.
     */
    private SurfaceHolder mHolder;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        // Registering for surface callbacks is how mHolder is learned.
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        // Applied to the current player now; start() applies it to each new player.
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
        // requestLayout reruns onMeasure, which resizes the surface for the new mode.
        requestLayout();
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            // The old controller is taken out of the view tree before the new one goes in.
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.attach(this);
            // Added after the surface, so the FrameLayout draws it on top.
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The controller is told the current state at once, so it can match the player
            // immediately.
            controller.onPlayStateChanged(mCurrentPlayState);
        }
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public boolean isPlaying() {
        // Both the recorded state and the player's own flag must agree.
        return mMediaPlayer != null && mCurrentPlayState == STATE_PLAYING && mMediaPlayer.isPlaying();
    }

    /** Starts from the beginning: prepares the url and plays when ready. */
    public void start() {
        // Without a url nothing happens and the current state is kept.
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        // Any previous player is freed first, which also sets IDLE and notifies the controller.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(mLooping);
        mMediaPlayer.setOnPreparedListener(mp -> {
            // The controller sees PREPARED and then PLAYING back to back.
            setPlayState(STATE_PREPARED);
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        mMediaPlayer.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            // Returning true marks the error handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        });
        try {
            mMediaPlayer.setDataSource(mUrl);
            // If the surface is not yet created, surfaceCreated attaches it later.
            if (mHolder != null) {
                mMediaPlayer.setDisplay(mHolder);
            }
            // PREPARING is set before prepareAsync, so the controller sees it before PREPARED can
            // arrive.
            setPlayState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A url that cannot be set as a source ends in ERROR; the player object stays until
            // the next release().
            Log.e(TAG, "cannot play " + mUrl, e);
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        // Only a playing video can be paused; other states are ignored.
        if (mMediaPlayer != null && mCurrentPlayState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        // PAUSED continues from the current position; no player, IDLE or ERROR restarts from the
        // beginning, and PREPARING, PREPARED, PLAYING and COMPLETED are left as they are.
        if (mMediaPlayer != null && mCurrentPlayState == STATE_PAUSED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        } else if (mMediaPlayer == null || mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            start();
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // IDLE is set even when there was no player, so the controller is still notified.
        setPlayState(STATE_IDLE);
    }

    private void setPlayState(int state) {
        mCurrentPlayState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // MATCH_PARENT leaves the surface filling the view; without a player there is no video
        // size to fit.
        if (mMediaPlayer == null || mScreenScaleType == SCREEN_SCALE_MATCH_PARENT) {
            return;
        }
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The video size stays 0 until it is known, so the surface keeps its size until then.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Centre crop fills the view and cuts the overflow; the default fits the whole frame.
        float scale = mScreenScaleType == SCREEN_SCALE_CENTER_CROP
                ? Math.max(width / (float) videoWidth, height / (float) videoHeight)
                : Math.min(width / (float) videoWidth, height / (float) videoHeight);
        LayoutParams lp = (LayoutParams) mSurfaceView.getLayoutParams();
        // Example: a 1080x1920 view and a 1920x1080 video give fit scale 0.5625, so 1080x607, and
        // crop scale about 1.778, so 3413x1920; CENTER gravity centres the surface either way.
        int w = (int) (videoWidth * scale);
        int h = (int) (videoHeight * scale);
        // Layout params are set only when the size changes, so repeated measures do not keep
        // requesting layout.
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            mSurfaceView.setLayoutParams(lp);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mMediaPlayer != null) {
            // Attaches the display to a player that was created before the surface existed.
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mMediaPlayer != null) {
            // Keeps the player from rendering into a surface that is gone.
            mMediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window frees the player and sets IDLE.
        release();
    }
}
