package com.solvolio.common.update;

import java.io.File;

/**
 * The interface to download update file.
 *
 */
public interface IUpdateDownloader {

    /**
     * download update file.
     * @param agent download agent.
     * @param url download url.
     * @param apkFile target file.
     */
    void download(IDownloadAgent agent, String url, File apkFile);

}
