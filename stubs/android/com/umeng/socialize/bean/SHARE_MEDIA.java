// A stand-in for Umeng's share platform enum (com.umeng.socialize.bean.SHARE_MEDIA), not the real library.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
