/*
 * Integer codes that mark the type of EventBus Event objects. Subscribers compare
 * event.getEventType() against them, so each value must stay distinct.
 */
package com.evlenix.postal.constants;

public class EventBusConstants {

    public static final int EVENT_BUS_USER_STAMP_ENTITY_CODE = 10001;

    public static final int EVENT_BUS_REFRESH_POSTCARD_LIST_CODE = 10002;

    public static final int EVENT_BUS_MAKE_POSTCARD_STEP_CODE = 10003;

    public static final int EVENT_BUS_SELECTED_FRIEND_CODE = 10004;

    public static final int EVENT_BUS_MAKE_POSTCARD_SELECTED_STEP_CODE = 10005;

    /**
     * 切换首页底部Tab
     */
    public static final int EVENT_BUS_HOME_BOTTOM_CODE = 10006;

}
