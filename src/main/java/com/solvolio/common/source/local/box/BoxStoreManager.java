/*
 * Builds the single ObjectBox store for the process and hands it to every DAO. getInstance records
 * the generated store class, an optional directory and a context, then the private constructor
 * looks up the class's no-argument builder method by reflection and builds the store. getBoxStore
 * returns that store and, when it is still missing, goes through getInstance again with the stored
 * values. Build failures are only logged inside initBoxStore and show up later as the
 * RuntimeException from getBoxStore.
 */
package com.solvolio.common.source.local.box;

import android.content.Context;

import com.solvolio.common.base.BaseApplication;
import com.solvolio.tool.log.LogUtil;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import java.io.File;
import java.lang.reflect.Method;

public class BoxStoreManager {

    private static final String TAG = "BoxStoreManager";

    private static volatile BoxStoreManager sSingleton = null;

    private static Class sClass = null;

    private static File sPath = null;

    private static Context sContext = null;

    private static BoxStore sBoxStore = null;

    private BoxStoreManager() {
        initBoxStore();
    }

    /**
     * Double-checked locking on the volatile field creates at most one manager; only the first
     * call's class and context are kept, and later calls return the existing instance and ignore
     * their arguments.
     */
    public static BoxStoreManager getInstance(Class boxStoreClass, Context context) {
        if (sSingleton == null) {
            synchronized (BoxStoreManager.class) {
                if (sSingleton == null) {
                    if (boxStoreClass == null) {
                        LogUtil.error(TAG, "boxStoreClass == null");
                    }
                    sClass = boxStoreClass;
                    sContext = context;
                    sSingleton = new BoxStoreManager();
                }
            }
        }
        return sSingleton;
    }

    public static BoxStoreManager getInstance(Class boxStoreClass, File boxStorePath, Context context) {
        // The path is stored on every call, but initBoxStore reads it only while the first manager
        // is being built, so a path passed after that has no effect.
        sPath = boxStorePath;
        return getInstance(boxStoreClass, context);
    }

    /**
     * 初始化BoxStore对象
     */
    private void initBoxStore() {
        Method buildMethod = getBuildMethod();
        try {
            // builder is expected to be static, and for a static method invoke ignores the target
            // argument; a null method or a failed call lands in the catch below and leaves
            // sBoxStore null.
            BoxStoreBuilder boxStoreBuilder = (BoxStoreBuilder) buildMethod.invoke(sClass);
            // A path given to the three-argument getInstance is where the store lives.
            if (sPath != null) {
                boxStoreBuilder.directory(sPath);
            }
            // The Android context comes from BaseApplication.getAppContext(), not from the context
            // passed to getInstance.
            sBoxStore = boxStoreBuilder.androidContext(BaseApplication.getAppContext()).build();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(TAG, "BoxStoreBuilder调用invoke异常 ： " + LogUtil.getStackTrace(e));
        }
    }

    /**
     * 寻找MyObjectBox的build方法
     *
     * @return
     */
    private Method getBuildMethod() {
        Method method = null;
        try {
            // Finds only a method declared on the class itself, named builder, with no parameters;
            // if sClass is null or lacks it, the error is logged and null is returned.
            method = sClass.getDeclaredMethod("builder");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(TAG, "没有找到MyObjectBox的build方法");
        }
        return method;
    }

    /**
     * 校验build方法的返回类型
     *
     * @return
     */
    private Class getBuilderReturnType(Method buildMethod) {
        Class returnType = null;
        if (buildMethod != null) {
            returnType = buildMethod.getReturnType();
            if (!returnType.getSimpleName().equals("BoxStoreBuilder")) {
                throw new RuntimeException("MyObjectBox的build方法返回错误");
            }
        } else {
            throw new IllegalArgumentException("method == null");
        }
        return returnType;
    }

    public static BoxStore getBoxStore() {
        if (sBoxStore == null) {
            // After a failed build the manager already exists, so getInstance returns it without
            // building again and the check below throws.
            BoxStoreManager boxStoreManager = getInstance(sClass, sPath, sContext);
            if (boxStoreManager == null) LogUtil.error(TAG, "getBoxStore() boxStoreManager is null");
            if (sBoxStore == null) {
                throw new RuntimeException("BoxStore为空，没有初始化");
            }
        }
        return sBoxStore;
    }
}
