/*
 * Sends analytics events through one lazily created instance. getInstance builds it on first use
 * with the application context, and addEventPoint hashes each event id before calling
 * StatService.onEvent.
 */
package com.solvolio.common.track;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.solvolio.tool.Md5;
import com.solvolio.tool.log.LogUtil;

public class BaiDuStatisticsTool implements IStatistics {

    private static final String TAG = BaiDuStatisticsTool.class.getSimpleName();

    private Context mContext;

    public static final String EVENT_PAGE_ENTRANCE = "_entrance";
    public static final String EVENT_PAGE_EXIT = "_exit";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads. The Context of the first call is the one kept, and later arguments are
     * ignored.
     */
    private static volatile BaiDuStatisticsTool sInstance;

    public static BaiDuStatisticsTool getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BaiDuStatisticsTool.class) {
                if (sInstance == null) {
                    sInstance = new BaiDuStatisticsTool(context);
                }
            }
        }
        return sInstance;
    }

    private BaiDuStatisticsTool(Context context) {
        // 不要传入Activity,容易内存泄漏
        this.mContext = context.getApplicationContext();
    }

    @Override
    public void addEventPoint(String eventId) {
        String hashedEventId = Md5.toMd5With16bit(eventId);
        // An empty hash sends no event; only a warning is logged.
        if (!TextUtils.isEmpty(hashedEventId)) {
            StatService.onEvent(mContext, hashedEventId, "empty");
            LogUtil.info(TAG, "addEventPoint---eventId-->" + eventId + "----id-->" + hashedEventId);
        } else {
            // 统计事件id不合法
            LogUtil.warn(TAG, "eventId is illegal.");
        }

    }

}
