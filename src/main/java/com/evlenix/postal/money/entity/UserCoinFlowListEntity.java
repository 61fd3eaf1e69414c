/*
 * Gson model of one page of coin movements, each with its scene, creation time, type code and
 * signed coin string.
 */
package com.evlenix.postal.money.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of coin/flow-list.
 */
public class UserCoinFlowListEntity {
    @SerializedName("data")
    private List<FlowBean> data;

    public List<FlowBean> getData() { return data; }

    public static class FlowBean {
        @SerializedName("scene")
        private String scene;
        /**
         * Kept as the reply's string; nothing here parses it.
         */
        @SerializedName("create_datetime")
        private String createDatetime;
        /** 1 spent, 2 received. */
        @SerializedName("type")
        private int type;
        /** Shown as it is, e.g. "-10" or "+60". */
        @SerializedName("coin")
        private String coin;

        public String getScene() { return scene; }
        public String getCreateDatetime() { return createDatetime; }
        /**
         * Returns the raw code. A missing key gives 0, which is neither of the two documented
         * values.
         */
        public int getType() { return type; }
        public String getCoin() { return coin; }
    }
}
