/*
 * Base for the app's activities: onCreate clears the window background, registers the activity
 * with ActivityManagerUtils and, when the launching intent carries a non-zero INTENT_LAYOUT_ID
 * extra, builds a TitleOperation from that layout, which getTitleOperation returns (null
 * otherwise). Each lifecycle step is logged with the subclass's simple name, and onDestroy hands
 * the activity to ActivityManagerUtils before the superclass runs. A private permission check
 * intersects the manifest's requested permissions with a fixed list of required ones and, from API
 * 23, opens PermissionsActivity for any that are missing.
 */
package com.solvolio.common.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.solvolio.common.base.operation.ITitleOperation;
import com.solvolio.common.base.operation.TitleOperation;
import com.solvolio.common.permissions.PermissionsActivity;
import com.solvolio.common.permissions.PermissionsChecker;
import com.solvolio.tool.ActivityManagerUtils;
import com.solvolio.tool.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

  private static final int REQUEST_CODE_PERMISSION = 2016;
  private static final String TAG = "BaseActivity";
  /**
   * Extra key for a layout resource id; 0 or an absent key means no title operation is created.
   */
  public static final String INTENT_LAYOUT_ID = "intentLayoutId";
  private ITitleOperation mTitleOperation;

  @CallSuper @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(null);
    ActivityManagerUtils.getInstance().addActivity(this);
    LogUtil.info(TAG, getClass().getSimpleName() + " onCreate " + savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        int layoutId = bundle.getInt(INTENT_LAYOUT_ID, 0);
        if (layoutId != 0) {
          mTitleOperation = new TitleOperation(getContext(), layoutId);
        }
      }
    }
  }

  @CallSuper @Override protected void onStart() {
    super.onStart();
    LogUtil.info(TAG, getClass().getSimpleName() + " onStart");
  }

  @CallSuper @Override protected void onResume() {
    super.onResume();
    LogUtil.info(TAG, getClass().getSimpleName() + " onResume");
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @CallSuper @Override protected void onPause() {
    super.onPause();
    LogUtil.info(TAG, getClass().getSimpleName() + " onPause");
  }

  @CallSuper @Override protected void onDestroy() {
    // Called before super.onDestroy, as the counterpart of addActivity in onCreate.
    ActivityManagerUtils.getInstance().finishActivity(this);
    super.onDestroy();
    LogUtil.info(TAG, getClass().getSimpleName() + " onDestroy");
  }

  @CallSuper @Override protected void onRestart() {
    super.onRestart();
    LogUtil.info(TAG, getClass().getSimpleName() + " onRestart");
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  /**
   * 标题栏操作
   */
  public ITitleOperation getTitleOperation() {
    return mTitleOperation;
  }

  //权限检测
  private String[] getPermissions() {
    // The result keeps the manifest's order: with CAMERA, INTERNET and SEND_SMS requested, the
    // loop returns CAMERA and SEND_SMS, since INTERNET is not in the required list.
    List<String> toRequest = new ArrayList<>();
    // 获取所有权限列表
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
          PackageManager.GET_PERMISSIONS);
      String[] permissions = packageInfo.requestedPermissions;
      for (String permission : permissions) {
        for (String necessaryPermission : mNecessaryPermissions) {
          if (permission.equals(necessaryPermission)) {
            toRequest.add(permission);
          }
        }
      }
      return toRequest.toArray(new String[0]);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // If the package info cannot be read, every required permission is returned instead of the
      // filtered list.
      return mNecessaryPermissions.toArray(new String[0]);
    }
  }

  /* 全部的必要权限 */
  private List<String> mNecessaryPermissions =
      Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.SEND_SMS,
          Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);

  private void checkerPermission() {
    LogUtil.info("packageName", "当前应用包名是:" + getPackageName());
    // 6.0进行权限检查;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PermissionsChecker checker = new PermissionsChecker(BaseActivity.this);
      // 缺少权限时, 进入权限配置页面
      if (checker.lacksPermissions(getPermissions())) {
        // The filtered list is built again for the launch, and the outcome returns to this
        // activity under REQUEST_CODE_PERMISSION.
        PermissionsActivity.startActivityForResult(BaseActivity.this, REQUEST_CODE_PERMISSION, getPermissions());
      }
    }
  }

  /**
   * 获取当前上下文
   */
  protected Context getContext() {
    // Returns the activity itself; onCreate uses it to build the TitleOperation.
    return BaseActivity.this;
  }
}
