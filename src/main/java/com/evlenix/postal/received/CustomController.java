/*
 * Keeps a cover image in step with the player: the cover is hidden while the video is playing or
 * paused, and shown in every other state.
 */
package com.evlenix.postal.received;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solvolio.media.video.player.BaseVideoController;
import com.solvolio.media.video.player.VideoView;

/**
 * The postcard player's controller: the cover image stays on until the video plays.
 */
public class CustomController extends BaseVideoController {

    private ImageView mCoverImageView;

    public CustomController(Context context) {
        super(context);
    }

    public void setCoverImageView(ImageView coverImageView) {
        mCoverImageView = coverImageView;
        // Applies the current state at once, so a cover set after playback has started is hidden
        // right away. With no player attached yet, the state counts as idle and the cover shows.
        onPlayStateChanged(mVideoView == null ? VideoView.STATE_IDLE : mVideoView.getCurrentPlayState());
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        if (mCoverImageView == null) {
            return;
        }
        boolean playing = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED;
        mCoverImageView.setVisibility(playing ? View.GONE : View.VISIBLE);
    }
}
