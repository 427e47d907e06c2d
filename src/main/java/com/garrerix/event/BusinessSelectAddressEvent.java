/*
 * Carries a picked location as four strings, latitude, longitude, address and city, stored exactly
 * as passed in. Each getter turns a null or empty field into an empty string, so readers never
 * receive null.
 */
package com.garrerix.event;

import android.text.TextUtils;

import java.io.Serializable;

public class BusinessSelectAddressEvent implements Serializable {
    private String lat;
    private String lon;
    private String address;
    private String city;

    /**
     * Coordinates are kept as text and are not parsed, so whatever format the caller supplies is
     * preserved.
     */
    public BusinessSelectAddressEvent(String lat, String lon, String address, String city) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        this.city = city;
    }

    public String getAddress() {
        // TextUtils.isEmpty is true for both null and "", so a null address comes back as "".
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        return address;
    }

    public String getCity() {
        if (TextUtils.isEmpty(city)) {
            return "";
        }
        return city;
    }

    public String getLat() {
        if (TextUtils.isEmpty(lat)) {
            return "";
        }
        return lat;
    }

    public String getLon() {
        if (TextUtils.isEmpty(lon)) {
            return "";
        }
        return lon;
    }
}
