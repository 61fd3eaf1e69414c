/*
 * Holds one string field that Gson reads from and writes to JSON under the key recharge_number,
 * with a getter, a setter and a toString that prints it.
 */
package com.evlenix.postal.charge.entity;

import com.google.gson.annotations.SerializedName;

public class ChargeNumEntity {

    /**
     * recharge_number	string
     * 充值到账的次数
     */
    @SerializedName("recharge_number")
    private String rechargeNumber;

    public String getRechargeNumber() {
        return rechargeNumber;
    }

    public void setRechargeNumber(String rechargeNumber) {
        this.rechargeNumber = rechargeNumber;
    }

    @Override
    public String toString() {
        return "ChargeNumEntity{" +
                "rechargeNumber='" + rechargeNumber + '\'' +
                '}';
    }
}
