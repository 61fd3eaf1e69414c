/*
 * Shows the card page of one received postcard. createFragment puts the details entity into the
 * arguments, and onCreate reads it back. onCreateView fills in the names and words but leaves the
 * page nearly transparent. The host later calls initViewByData to set up the picture or video,
 * then startOutEnvelope to show the page and start playback. onPause pauses the player and
 * onDestroyView releases it.
 */
package com.evlenix.postal.received;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenix.postal.R;
import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.widget.CustomPostcardVideoView;

/**
 * The card page of a received postcard: the picture or the video (resource type 1, shown by its
 * cover until it plays), the words and who they are for.
 */
public class PostcardContentFragment extends BasePostcardFragment {
    private View mRootView;
    private CustomPostcardVideoView mVideoView;

    /**
     * The entity travels as a Serializable argument, so the fragment can be rebuilt from its
     * arguments alone.
     */
    public static PostcardContentFragment createFragment(PostcardDetailsEntity entity) {
        PostcardContentFragment fragment = new PostcardContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_postcard_details_entity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments this stays null, and onCreateView would then fail on its first
            // getter, so this page must be built through createFragment.
            mReceivedEntity = (PostcardDetailsEntity) getArguments().getSerializable("intent_postcard_details_entity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_postcard_content, container, false);
        // Nearly invisible until startOutEnvelope sets full opacity, so the card is not seen
        // before the envelope opens.
        mRootView.setAlpha(0.001f);
        mVideoView = mRootView.findViewById(R.id.custom_postcard_video_view);
        ((TextView) mRootView.findViewById(R.id.tv_to_name)).setText(mReceivedEntity.getToName());
        ((TextView) mRootView.findViewById(R.id.tv_content)).setText(mReceivedEntity.getContent());
        ((TextView) mRootView.findViewById(R.id.tv_from)).setText(mReceivedEntity.getUserNickname());
        return mRootView;
    }

    @Override
    public void initViewByData() {
        // Type 1 is a video: the card shows the cover, and the player box is sized to the full
        // screen width and the postcard height. Any other value is treated as a picture.
        if (mReceivedEntity.getPostcardResourceType() == 1) {
            mVideoView.setResourceType(CustomPostcardVideoView.ResourceType.VIDEO);
            mVideoView.setCoverImageUrl(mReceivedEntity.getPostcardCoverUrl());
            mVideoView.setDescription(mReceivedEntity.getContent());
            CustomPostcardVideoView.ContainerBox box = new CustomPostcardVideoView.ContainerBox();
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDimensionPixelSize(R.dimen.post_card_height);
            box.setContainerWidth(width);
            box.setContainerHeight(height);
            box.setVideoWidth(width);
            box.setVideoHeight(height);
            mVideoView.initVideo(mReceivedEntity.getPostcardResourceUrl(), box);
        } else {
            mVideoView.setResourceType(CustomPostcardVideoView.ResourceType.IMAGE);
            // The resource url is drawn as the card's image.
            mVideoView.setImageView(mReceivedEntity.getPostcardResourceUrl());
        }
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void startOutEnvelope() {
        mRootView.setAlpha(1);
        mVideoView.startVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ties the player to the fragment's lifecycle: it is paused with the page and released
        // with the page's view.
        mVideoView.pauseVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoView.releaseVideo();
    }
}
