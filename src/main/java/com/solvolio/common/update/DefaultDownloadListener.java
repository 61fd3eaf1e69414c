/*
 * Implements every download callback as a no-op, so subclasses override only the ones they need.
 */
package com.solvolio.common.update;

/**
 * The default download listener.
 *
 */
public class DefaultDownloadListener implements OnDownloadListener {

    @Override public void onStart() {

    }

    @Override public void onProgress(int progress) {

    }

    @Override public void onFinish() {

    }
}
