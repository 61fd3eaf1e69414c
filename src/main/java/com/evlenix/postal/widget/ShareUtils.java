package com.evlenix.postal.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Shares to WeChat. The Umeng share SDK is not part of this build, so the share goes out as an
 * Android send intent addressed to WeChat (its chooser when WeChat is not installed).
 */
public class ShareUtils {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** Extra naming the target: the SHARE_MEDIA name (WEIXIN friend, WEIXIN_CIRCLE moments). */
    public static final String EXTRA_PLATFORM = "share_platform";
    /** Extra of a mini-program share: its page path and user name. */
    public static final String EXTRA_PATH = "share_path";
    public static final String EXTRA_USER_NAME = "share_user_name";

    /** A web link: title, description, url and picture. */
    public static void share(Context context, ShareBean bean, SnsPlatform platform) {
        Intent intent = textIntent(bean, platform);
        send(context, intent);
    }

    /** A WeChat mini-program card; the link is the fallback for clients without mini-programs. */
    public static void shareAppProcedure(Context context, ShareBean bean, SnsPlatform platform) {
        Intent intent = textIntent(bean, platform);
        intent.putExtra(EXTRA_PATH, bean.getPath());
        intent.putExtra(EXTRA_USER_NAME, bean.getUserName());
        send(context, intent);
    }

    /** An image. */
    public static void shareImage(Context context, Bitmap bitmap, SnsPlatform platform) {
        // insertImage stores the bitmap in the shared image store and returns its uri, or null
        // when it cannot.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", null);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Without a uri the intent goes out with no stream attached.
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        }
        intent.putExtra(EXTRA_PLATFORM, name(platform));
        send(context, intent);
    }

    private static Intent textIntent(ShareBean bean, SnsPlatform platform) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
        // Example: title "A", desc "B" and url "u" give "A\nB\nu"; a null part shows as "null".
        intent.putExtra(Intent.EXTRA_TEXT, bean.getTitle() + "\n" + bean.getDesc() + "\n" + bean.getShareUrl());
        intent.putExtra(EXTRA_PLATFORM, name(platform));
        return intent;
    }

    private static String name(SnsPlatform platform) {
        // No platform, or a platform without a media, counts as the WeChat friend target.
        return platform == null || platform.mPlatform == null ? SHARE_MEDIA.WEIXIN.name() : platform.mPlatform.name();
    }

    private static void send(Context context, Intent intent) {
        // NEW_TASK lets a context that is not an activity start the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A copy is pinned to WeChat; the unpinned original is kept for the chooser.
        Intent toWeChat = new Intent(intent).setPackage(WECHAT_PACKAGE);
        try {
            context.startActivity(toWeChat);
        } catch (ActivityNotFoundException e) {
            // Without WeChat the user picks any app that accepts the send.
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
