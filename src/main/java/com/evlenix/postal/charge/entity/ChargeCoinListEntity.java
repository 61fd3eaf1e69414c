/*
 * Gson model of the recharge packages: data holds one CoinBean per package, and ChargeActivity
 * turns each one into a tappable row.
 */
package com.evlenix.postal.charge.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recharge options of coin/list.
 */
public class ChargeCoinListEntity {
    @SerializedName("data")
    private List<CoinBean> data;

    public List<CoinBean> getData() { return data; }

    /**
     * id goes back to the server as coin_id. coin and price only label the row.
     */
    public static class CoinBean {
        @SerializedName("id")
        private int id;
        @SerializedName("coin")
        private int coin;
        /** Price in yuan, as shown. */
        @SerializedName("price")
        private String price;

        public int getId() { return id; }
        public int getCoin() { return coin; }
        public String getPrice() { return price; }
    }
}
