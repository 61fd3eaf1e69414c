package com.solvolio.common.update;

/**
 * The download listener interface.
 *
 */
public interface OnDownloadListener {

    /**
     * On start download.
     */
    void onStart();

    /**
     * The download progress.
     * @param progress download progress.
     */
    void onProgress(int progress);

    /**
     * On download finished.
     */
    void onFinish();
}
