package com.solvolio.tool.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Configures the memory and disk cache sizes used by Glide
 *
 */
public class CustomAppGlideModule extends AppGlideModule {

    /**
     * Returning false skips GlideModule entries in the manifest, so only this module configures
     * Glide.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Memory cache of 6 MB and internal disk cache of 600 MB
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int memoryCacheSizeBytes = 1024 * 1024 * 6;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
        // 600 * 1024 * 1024 = 629,145,600 bytes, still below the int maximum.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 600 * 1024 * 1024));
    }
}
