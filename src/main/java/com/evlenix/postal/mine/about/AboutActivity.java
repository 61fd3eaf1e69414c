/*
 * Shows the installed version name and, on request, asks the update service for the latest app and
 * passes its reply to CheckUpdateUtil. onCreate reads versionName and versionCode from the package
 * manager and keeps versionCode in a field. checkUpdate later sends that code as a string and
 * hands the same number to CheckUpdateUtil for the comparison. The loading dialog opens before the
 * request and is hidden in both onComplete and onFailed.
 */
package com.evlenix.postal.mine.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.mine.about.data.UpdateDataSource;
import com.evlenix.postal.mine.about.data.UpdateRemoteDataSource;
import com.evlenix.postal.widget.CustomTitleView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.common.update.CheckUpdateUtil;
import com.solvolio.common.update.entity.UpdateNetEntity;

/**
 * About: the installed version, and a check for a newer one (prompt, download, install).
 */
public class AboutActivity extends AppBaseActivity {

    /**
     * Installed versionCode. It stays 0 if the package lookup fails, and then both the request and
     * the comparison in checkUpdate use 0.
     */
    private int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((CustomTitleView) findViewById(R.id.title_view)).setTitle("关于我们");
        // Stays empty when the package info can't be read, so the label then reads just "版本 ".
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + versionName);
        findViewById(R.id.tv_check_update).setOnClickListener(v -> checkUpdate());
    }

    private void checkUpdate() {
        showLoadingDialog();
        // versionCode is joined to "" because the data source takes the code as a String.
        new UpdateRemoteDataSource().getLastApp(versionCode + "", new UpdateDataSource.LastAppCallBack() {
            @Override
            public void onComplete(UpdateNetEntity entity) {
                hideLoadingDialog();
                CheckUpdateUtil.checkUpdate(AboutActivity.this, entity, versionCode, new CheckUpdateUtil.OnUpdateListener() {
                    // A failed update shows nothing on this screen.
                    @Override
                    public void updateFail() {
                    }

                    // A toast appears only when the reply is not newer; nothing is shown from here
                    // when isNewer is true.
                    @Override
                    public void parseComplete(boolean isNewer) {
                        if (!isNewer) {
                            CustomToastUtil.showShort("已是最新版本");
                        }
                    }
                });
            }

            // The failure message is shown as received.
            @Override
            public void onFailed(int code, String message) {
                hideLoadingDialog();
                CustomToastUtil.showToast(message);
            }
        });
    }
}
