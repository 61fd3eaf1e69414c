/*
 * One agent serves as the check target, the prompter's handle and the download target.
 * UpdateChecker calls setInfo or setError from its own thread, and both post onto the main thread,
 * so parsing, the ignore test and the prompt run there. update() starts a download thread with
 * UpdateDownloader, which calls onStart, onProgress, onFinish or setError on that thread; onFinish
 * verifies the MD5 there and posts install to the main thread. update, ignore and onFinish read
 * mInfo, so they expect setInfo to have parsed a result first.
 */
package com.solvolio.common.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Carries one update run: takes the check result, parses it and prompts; on update() downloads
 * the package into the cache and hands it to the package installer.
 */
class UpdateAgent implements IUpdateAgent, ICheckAgent, IDownloadAgent {

    /**
     * The ignored version code lives in SharedPreferences, so it survives restarts; -1 is the
     * default read when none was ignored.
     */
    private static final String PREFS = "update";
    private static final String KEY_IGNORE = "ignore_version_code";

    private final Context mContext;
    private final IUpdateParser mParser;
    private final IUpdatePrompter mPrompter;
    private final OnFailureListener mOnFailureListener;
    private final boolean mWifiOnly;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UpdateInfo mInfo;
    private File mApkFile;

    UpdateAgent(Context context, IUpdateParser parser, IUpdatePrompter prompter, OnFailureListener failureListener, boolean wifiOnly) {
        mContext = context;
        mParser = parser;
        mPrompter = prompter;
        mOnFailureListener = failureListener;
        mWifiOnly = wifiOnly;
    }

    @Override
    public void setInfo(String source) {
        mMainHandler.post(() -> {
            try {
                // Any exception from the parser is reported as CHECK_PARSE, and nothing is
                // prompted.
                mInfo = mParser.parse(source);
            } catch (Exception e) {
                setError(new UpdateError(UpdateError.CHECK_PARSE, e.getMessage()));
                return;
            }
            // A null result or one without an update ends the run silently.
            if (mInfo == null || !mInfo.hasUpdate) {
                return;
            }
            // An ignored version is not offered again, unless the update is forced.
            if (!mInfo.isForce && prefs().getInt(KEY_IGNORE, -1) == mInfo.versionCode) {
                return;
            }
            // Without a prompter nothing is offered; the prompter receives this agent so it can
            // call update() or ignore().
            if (mPrompter != null) {
                mPrompter.prompt(this);
            }
        });
    }

    @Override
    public void setError(UpdateError error) {
        // Failures always reach the listener on the main thread, whether they come from the
        // checker, the parser or the download thread.
        mMainHandler.post(() -> {
            if (mOnFailureListener != null) {
                mOnFailureListener.onFailure(error);
            }
        });
    }

    @Override
    public UpdateInfo getInfo() {
        return mInfo;
    }

    @Override
    public void update() {
        // Wi-Fi is tested at the moment update() is called; otherwise no download starts and the
        // error is DOWNLOAD_NETWORK_IO with message "wifi only".
        if (mWifiOnly && !isWifi()) {
            setError(new UpdateError(UpdateError.DOWNLOAD_NETWORK_IO, "wifi only"));
            return;
        }
        // mkdirs() returns false when the directory already exists, which is harmless here.
        File dir = new File(mContext.getCacheDir(), "update");
        dir.mkdirs();
        // The file is named by version code, e.g. versionCode 42 gives cache/update/42.apk;
        // downloading the same version again overwrites it.
        mApkFile = new File(dir, mInfo.versionCode + ".apk");
        // The download runs off the main thread, and its callbacks come back on that new thread.
        new Thread(() -> new UpdateDownloader().download(this, mInfo.url, mApkFile), "update-download").start();
    }

    @Override
    public void ignore() {
        // Only one version is stored, so ignoring a new one replaces the previous; apply() writes
        // in the background.
        prefs().edit().putInt(KEY_IGNORE, mInfo.versionCode).apply();
    }

    /**
     * Start and progress are not shown by this agent.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish() {
        // The check runs only when the info carries a non-empty MD5 and ignores letter case; md5()
        // gives "" for an unreadable file, which never matches, so that case is also reported as
        // DOWNLOAD_VERIFY.
        if (mInfo.md5 != null && !mInfo.md5.isEmpty() && !mInfo.md5.equalsIgnoreCase(UpdateUtil.md5(mApkFile))) {
            setError(new UpdateError(UpdateError.DOWNLOAD_VERIFY, "md5"));
            return;
        }
        mMainHandler.post(this::install);
    }

    private void install() {
        // The authority must match a FileProvider declared for the app that covers cache/update,
        // or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".updatefileprovider", mApkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri; NEW_TASK is needed because
        // mContext need not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only TYPE_WIFI counts, so any other connection type, wired included, is treated as not
        // Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
