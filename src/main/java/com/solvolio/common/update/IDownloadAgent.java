package com.solvolio.common.update;

/**
 * The interface to put update information.
 *
 */
public interface IDownloadAgent extends OnDownloadListener {
    /**
     * @return the UpdateInfo.
     */
    UpdateInfo getInfo();

    /**
     * error
     * @param error UpdateError
     */
    void setError(UpdateError error);
}
