package com.evlenix.postal.main.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Users on the map, grouped by country, province and city: one entry per area that has users.
 */
public class MapUserEntity {

    /**
     * Gson fills each list from the JSON key named here. A level missing from the reply leaves its
     * list null, not empty.
     */
    @SerializedName("country")
    private List<CountryBean> country;
    /**
     * Province and city reuse CountryBean, so one marker type serves all three levels.
     */
    @SerializedName("province")
    private List<CountryBean> province;
    @SerializedName("city")
    private List<CountryBean> city;

    public List<CountryBean> getCountry() {
        return country;
    }

    public List<CountryBean> getProvince() {
        return province;
    }

    public List<CountryBean> getCity() {
        return city;
    }

    /**
     * One area: its id (sent as area_id for the area's user list), its centre, the avatar shown on
     * its marker and how many users it has.
     */
    public static class CountryBean {
        /**
         * An int id. It stays 0 when the reply omits it.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("longitude")
        private double longitude;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("count")
        private int count;

        public int getId() {
            return id;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCount() {
            return count;
        }
    }
}
