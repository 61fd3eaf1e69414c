package com.solvolio.tool.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The entry point of the generated API (written in the form Glide's annotation processor gives,
 * next to the checked-in GlideRequests). Glide.with returns GlideRequests because
 * com.bumptech.glide.GeneratedAppGlideModuleImpl hands Glide a factory that builds them.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds only while the module's factory builds GlideRequests; otherwise it throws
        // ClassCastException.
        return (GlideRequests) Glide.with(context);
    }
}
