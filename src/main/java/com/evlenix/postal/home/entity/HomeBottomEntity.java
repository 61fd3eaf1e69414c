/*
 * Holds three event counts parsed by Gson from the home bottom response. Each field is mapped from
 * a snake_case JSON key by its annotation, and the getters and setters only read and write these
 * fields.
 */
package com.evlenix.postal.home.entity;

import com.google.gson.annotations.SerializedName;

public class HomeBottomEntity {

    /**
     * A key missing from the JSON leaves its field at the int default of 0, since no field has an
     * initializer.
     */
    @SerializedName("contact_event_count")
    private int contactEventCount;
    @SerializedName("product_event_count")
    private int productEventCount;
    @SerializedName("personal_event_count")
    private int personalEventCount;

    public int getContactEventCount() {
        return contactEventCount;
    }

    public void setContactEventCount(int contactEventCount) {
        this.contactEventCount = contactEventCount;
    }

    public int getProductEventCount() {
        return productEventCount;
    }

    public void setProductEventCount(int productEventCount) {
        this.productEventCount = productEventCount;
    }

    public int getPersonalEventCount() {
        return personalEventCount;
    }

    public void setPersonalEventCount(int personalEventCount) {
        this.personalEventCount = personalEventCount;
    }
}
