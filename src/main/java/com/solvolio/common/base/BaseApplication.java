/*
 * Process-wide Application: attachBaseContext stores the instance for getAppContext and installs
 * MultiDex, then onCreate sets up ApplicationUtil, a record of created activity classes, a crash
 * handler, Recovery, LeakCanary and ARouter in that order. The crash handler logs the throwable,
 * stores the crash time under "bugReportId" and passes the crash on to the handler installed
 * before it. In the LeakCanary analyzer process, onCreate returns before LeakCanary.install and
 * initRouter. The activity record holds classes, not instances, and is what isActivityExistent,
 * isActivityOnlyExistent and finishAllActivity read.
 */
package com.solvolio.common.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvolio.common.MainActivity;
import com.solvolio.tool.ActivityManagerUtils;
import com.solvolio.tool.ApplicationUtil;
import com.solvolio.tool.log.LogUtil;
import com.solvolio.tool.preference.Preferences;
import com.squareup.leakcanary.LeakCanary;
import com.zxy.recovery.core.Recovery;

import io.objectbox.BoxStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class BaseApplication extends Application {

  public static final String STATISTICS_TRACK_TYPE_LIVE = "page_live";
  public static final String STATISTICS_PAGE_DURATION = "page_duration";
  public static final String STATISTICS_PAGE_NAME = "page_name";
  public static final String STATISTICS_PAGE_START_TIME = "page_start_time";
  public static final String STATISTICS_PAGE_END_TIME = "page_end_time";

  private static BaseApplication sAppContext;

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Set before onCreate runs, so getAppContext returns this instance from attachBaseContext
    // onward.
    sAppContext = this;
    MultiDex.install(this);
  }

  private static final String[] MODULESLIST = new String[] {
      "com.solvolio.tool.base.ToolApplication"
      ,"com.solvolio.ui.base.UiApplication"
  };
  private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;
  //初始化activity堆
  private List<Class> mActivityList;
  private int mForegroundActivityCount;
  private static BoxStore sBoxStore;
  private boolean mTest = false;
  private static final String TAG = "common.BaseApplication";

  @Override public void onCreate() {
    super.onCreate();
    ApplicationUtil.init(this);
    //*************** ActivityManager begin ***************
    prepareActivityStackManagement();
    //*************** ActivityManager   end ***************

    Log.i(TAG, "BaseApplication JPushInterface init()");

    // The previous handler is kept so that each crash still goes on to it after being logged and
    // recorded.
    mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtil.error(TAG, "!! Application Crashes !! " + throwable, throwable);
        // The value is the crash time in epoch milliseconds as a decimal string, overwritten by
        // each crash.
        Preferences.build(BaseApplication.getAppContext())
            .putString("bugReportId", String.valueOf(System.currentTimeMillis()));
        mDefaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
      }
    });

    Recovery.getInstance()
        .debug(true)
        .recoverInBackground(false)
        .recoverStack(true)
        .mainPage(MainActivity.class)
        .recoverEnabled(true)
        .silent(false, Recovery.SilentMode.RECOVER_ACTIVITY_STACK)
        .init(this);

    if (LeakCanary.isInAnalyzerProcess(this)) {
      // This process is dedicated to LeakCanary for heap analysis.
      // You should not init your app in this process.
      return;
    }
    LeakCanary.install(this);

    initRouter();
  }

  /**
   * ARouter finds its generated route tables by scanning the APK's dex files; where that finds
   * none (Robolectric runs from class folders), the tables are registered by name before init.
   */
  private void initRouter() {
    // ARouter keeps the Application of its first init for the whole process; where a process
    // makes its Application again (Robolectric: one per test), it is started anew with this one.
    try {
      ARouter.getInstance().destroy();
    } catch (InitException firstInit) {
      // not started yet
    }
    // Root tables are looked up for the modules "arouterapi" and "app"; a missing root class is
    // logged and skipped, so ARouter.init still runs with whatever groups were found.
    for (String module : new String[] {"arouterapi", "app"}) {
      try {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module)
            .newInstance()).loadInto(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
          // Each group class is instantiated and added to LogisticsCenter under its group name.
          LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
        }
      } catch (ReflectiveOperationException e) {
        Log.w(TAG, "no ARouter routes of " + module, e);
      }
    }
    ARouter.init(this);
  }

  public static BaseApplication getAppContext() {
    return sAppContext;
  }

  @SuppressWarnings("unused")
  public boolean isActivityExistent(Class activityClass) {
    // A null class counts as present.
    if (activityClass == null) {
      return true;
    }
    for (Class clazz : mActivityList) {
      if (activityClass.equals(clazz)) {
        return true;
      }
    }
    return false;
  }

  public boolean isActivityOnlyExistent(Class activityClass) {
    // True only when exactly one class is recorded and it equals the argument: with [MainActivity]
    // the result is true for MainActivity, with [MainActivity, another] it is false.
    if (activityClass == null || mActivityList == null || mActivityList.size() != 1) {
      return false;
    }
    for (Class clazz : mActivityList) {
      if (activityClass.equals(clazz)) {
        return true;
      }
    }
    return false;
  }

  @TargetApi(14) private void prepareActivityStackManagement() {
    if (mActivityList == null) {
      // A Stack keeps creation order with the newest last, which finishAllActivity walks
      // backwards.
      mActivityList = new Stack<>();
    } else {
      mActivityList.clear();
    }

    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only fresh creations are recorded; an activity recreated from saved state (non-null
        // bundle) is not added again.
        if (bundle == null) {
          mActivityList.add(activity.getClass());
        }
      }

      @Override public void onActivityStarted(Activity activity) {
      }

      @Override public void onActivityResumed(Activity activity) {
      }

      @Override public void onActivityPaused(Activity activity) {
      }

      @Override public void onActivityStopped(Activity activity) {
      }

      @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      }

      @Override public void onActivityDestroyed(Activity activity) {
        // Entries are removed only when the activity is finishing, so a destroy for a
        // configuration change keeps its class recorded.
        if (activity.isFinishing()) {
          for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Class clazz = mActivityList.get(i);
            if (clazz.equals(activity.getClass())) {
              // The backward scan only confirms the class is present; remove(Object) then drops
              // the earliest equal entry in the list.
              mActivityList.remove(activity.getClass());
              break;
            }
          }
        }
      }
    });
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
  }

  protected boolean isMainProcess() {
    int pid = android.os.Process.myPid();
    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    String processName = "";
    // Finds this process's name by matching its pid; if no entry matches, the name stays empty and
    // the method returns false.
    for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
      if (processInfo.pid == pid) {
        processName = processInfo.processName;
        break;
      }
    }

    // An app's default process is named after its package, so only that process passes.
    return processName.equals(getPackageName());
  }

  public synchronized void finishAllActivity() {
    int size = mActivityList.size();
    // Newest classes are handled first; only BaseActivity subclasses are passed on, and a class
    // recorded twice is passed twice.
    for (int i = size - 1; i >= 0; i--) {
      Class clazz = mActivityList.get(i);
      // The list holds classes; the open instances of each are finished through
      // ActivityManagerUtils, where every BaseActivity registers itself.
      if (BaseActivity.class.isAssignableFrom(clazz)) {
        ActivityManagerUtils.getInstance().finishActivity(clazz);
      }
    }
  }

  public void logoutAndLaunchLoginPage() {
  }

  public void initUnitTests() {
  }
}
