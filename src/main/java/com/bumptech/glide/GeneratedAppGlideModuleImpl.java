package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvolio.tool.glide.CustomAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's module (CustomAppGlideModule), in
 * that form: Glide loads this class by name, applies the module's cache sizes and builds every
 * RequestManager as the app's GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final CustomAppGlideModule appGlideModule;

    /**
     * Glide builds this class by name through a constructor taking a Context, so the signature
     * must stay even though the argument goes unused here.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new CustomAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set leaves every library module Glide finds in effect.
        return Collections.emptySet();
    }

    /**
     * Every RequestManager Glide hands out comes from this factory.
     */
    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
