package com.evlenix.postal.money.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The user's coin balance (user/coin).
 */
public class CoinEntity {
    /**
     * Whole coins. It is 0 when the reply has no coin field.
     */
    @SerializedName("coin")
    private int coin;

    public int getCoin() { return coin; }
}
