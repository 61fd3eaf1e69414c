package com.solvolio.common.base;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates the Application once per test in the same JVM; on a device each start is a
 * new process. This clears what LeakCanary keeps per process, so BaseApplication.onCreate runs as
 * written before every test (LeakCanary.install throws when it finds a watcher already installed).
 */
public class ProcessRestartPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // This runs before each test's Application is created; clearing the watcher later would
        // let install see the previous test's one.
        LeakCanaryInternals.installedRefWatcher = null;
    }
}
