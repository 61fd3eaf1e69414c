package com.evlenix.postal.received;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;

/**
 * A page of the received postcard. The host calls the hooks once the envelope is opened:
 * initViewByData (load the page's data), outEnvelope (the card leaves the envelope), then
 * startOutEnvelope (the page shows).
 */
public abstract class BasePostcardFragment extends Fragment {

    protected PostcardDetailsEntity mReceivedEntity;

    public void initViewByData() {
    }

    /**
     * Null until the view is created and again after it is destroyed. The host skips every page
     * that returns null here.
     */
    public View getRootView() {
        return getView();
    }

    public void outEnvelope() {
    }

    public void startOutEnvelope() {
    }
}
