package com.solvolio.common.update;

import android.content.Context;

/**
 * Builds one update run: where to check, how to parse the reply, how to prompt and whom to tell
 * of failures; check() starts it (see UpdateAgent).
 */
public class UpdateManager {

    private final Context mContext;
    private String mUrl;
    private IUpdateParser mParser;
    private IUpdatePrompter mPrompter;
    private OnFailureListener mOnFailureListener;
    private boolean mWifiOnly;

    private UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * Settings left unset stay null. Without a parser every check ends in CHECK_PARSE.
     */
    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    public UpdateManager setUrl(String url) {
        mUrl = url;
        return this;
    }

    public UpdateManager setParser(IUpdateParser parser) {
        mParser = parser;
        return this;
    }

    public UpdateManager setPrompter(IUpdatePrompter prompter) {
        mPrompter = prompter;
        return this;
    }

    public UpdateManager setOnFailureListener(OnFailureListener listener) {
        mOnFailureListener = listener;
        return this;
    }

    /** Download the package only over Wi-Fi. */
    public UpdateManager setWifiOnly(boolean wifiOnly) {
        mWifiOnly = wifiOnly;
        return this;
    }

    /** Checks on a background thread; the prompt and failures come on the main thread. */
    public void check() {
        // Each check() builds a new agent and thread. The agent copies parser, prompter, listener
        // and Wi-Fi flag as they are now.
        final UpdateAgent agent = new UpdateAgent(mContext, mParser, mPrompter, mOnFailureListener, mWifiOnly);
        new Thread(() -> new UpdateChecker().check(agent, mUrl), "update-check").start();
    }
}
