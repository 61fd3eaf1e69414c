/*
 * Holds the OSS configuration in a lazily created singleton. It caches the last entity set in a
 * static field and mirrors it to shared preferences, so reads can fall back to the stored copy.
 */
package com.evlenix.postal.upload.oss.data;

import com.solvolio.tool.preference.SharePreferenceUtils;

public class OssConfigManager {

    public static final String OSS_ENTITY = "oss_entity";
    private static OssConfigEntity sOssBean;
    private static volatile OssConfigManager sSingleton;

    private OssConfigManager() {
    }

    public static OssConfigManager getInstance() {
        if (sSingleton == null) {
            synchronized (OssConfigManager.class) {
                if (sSingleton == null) {
                    sSingleton = new OssConfigManager();
                }
            }
        }
        return sSingleton;
    }

    public OssConfigEntity getOssConfig(){
        if(sOssBean != null){
            return sOssBean;
        }
        // Without an in-memory copy, the stored entity is read, but it is not put into sOssBean,
        // so each call reads preferences again until setOssBean runs.
        OssConfigEntity ossBean = SharePreferenceUtils.getInstance().getObject(OSS_ENTITY,OssConfigEntity.class);
        if(ossBean == null){
            // Falls back to an empty entity, so this method never returns null.
            ossBean = new OssConfigEntity();
        }
        return ossBean;
    }

    public void setOssBean(OssConfigEntity ossBean) {
        sOssBean = ossBean;
        //给SharePreference保存一份
        SharePreferenceUtils.getInstance().put(OSS_ENTITY,ossBean);
    }
}
