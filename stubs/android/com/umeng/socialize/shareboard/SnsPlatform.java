// A stand-in for Umeng's share-board platform (com.umeng.socialize.shareboard.SnsPlatform), not the real library.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
