/*
 * Runs an update check through UpdateManager with a parser that ignores the fetched text and
 * builds UpdateInfo from the caller's UpdateNetEntity. The parser reports through OnUpdateListener
 * whether that version is newer. Failures go to the listener, the log and a toast. The prompter
 * hands the agent to showDialog, which shows the dialog only when the entity's version code is
 * above the installed one.
 */
package com.solvolio.common.update;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import com.solvolio.common.update.dialog.UpdateDialog;
import com.solvolio.common.update.entity.UpdateNetEntity;
import com.solvolio.tool.log.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CheckUpdateUtil {

    public interface OnUpdateListener {
        void updateFail();

        void parseComplete(boolean isNewer);
    }

    public static void checkUpdate(final Context context, final UpdateNetEntity updateNetEntity, final int versionCode, final OnUpdateListener listener) {
        UpdateManager.create(context).setUrl(updateNetEntity.getUrl()).setParser(
                new IUpdateParser() {

                    @Override public UpdateInfo parse(String source) throws Exception {
                        UpdateInfo info = new UpdateInfo();
                        // Only the value 1 means forced; any other value gives an optional update.
                        if (updateNetEntity.getIsForce() == 1) {
                            info.isForce = true;
                        } else {
                            info.isForce = false;
                        }
                        // hasUpdate is set even when the offered version is not newer; the version
                        // comparison is left to parseComplete and showDialog.
                        info.hasUpdate = true;
                        info.updateContent = updateNetEntity.getUpdateContent();
                        info.versionCode = updateNetEntity.getVersionCode();
                        info.versionName = updateNetEntity.getVersionName();
                        // The size is a fixed 1024 and is not taken from the entity.
                        info.size = 1024;
                        info.md5 = updateNetEntity.getMd5();
                        info.url = updateNetEntity.getUrl();
                        if (null != listener) {
                            // Example: installed 5 and offered 7 gives true; installed 7 and
                            // offered 7 gives false.
                            listener.parseComplete(versionCode < info.versionCode);
                        }
                        return info;
                    }
                }).setOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        if (null != listener) {
                            listener.updateFail();
                        }
                        LogUtil.error("updateError", LogUtil.getStackTrace(error));
                        Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }).setPrompter(new IUpdatePrompter() {
            @Override
            public void prompt(IUpdateAgent agent) {
                showDialog(agent, versionCode, context);
            }
        }).setWifiOnly(false).check();
    }

    /**
     * Fetches the check info with a plain GET and hands the outcome to the agent. A 200 response
     * body goes to setInfo as a string. Any other status becomes a CHECK_HTTP_STATUS error
     * carrying the code, and an IOException becomes CHECK_NETWORK_IO.
     */
    private static void handleNet(ICheckAgent agent, String app) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://app.updates.example/" + app);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestMethod("GET");
            conn.connect();

            if (conn.getResponseCode() == 200) {
                agent.setInfo(UpdateUtil.readString(conn.getInputStream()));
            } else {
                agent.setError(new UpdateError(UpdateError.CHECK_HTTP_STATUS, "" + conn.getResponseCode()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            agent.setError(new UpdateError(UpdateError.CHECK_NETWORK_IO));
        } finally {
            // The connection is released on every path, including after errors.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void showDialog(IUpdateAgent agent, int versionCode, Context context) {
        final UpdateInfo info = agent.getInfo();
        // An equal or lower offered version shows nothing, which matches the false given to
        // parseComplete.
        if (versionCode >= info.versionCode) {
            return;
        }
        final UpdateDialog dialog = new UpdateDialog(context, info.versionName, info.updateContent, info.isForce);
        dialog.setOnDialogClickListener(new UpdateDialog.DialogClickListener() {
            @Override public void onClickLater() {
                dialog.dismiss();
            }

            @Override public void onClickUpdate() {
                agent.update();
            }
        });
        // show() throws BadTokenException when the context's window is no longer valid, such as a
        // finished Activity. Catching it drops the dialog instead of crashing.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }

    }
}
