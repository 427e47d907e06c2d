/*
 * Holds a chosen location's coordinates and labels as Strings fixed at construction. There are no
 * setters, and each getter returns "" in place of null or empty.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 位置实体类
 */
public class LocationAddressEntity implements Serializable {


    private String city;//城市
    private String lat;//纬度
    private String lon;//经度
    private String text;
    private String title;//地标

    /**
     * Parameter order is lon before lat, with city last after text. Swapping lon and lat still
     * compiles, because all five parameters are Strings.
     */
    public LocationAddressEntity(String lon, String lat, String title, String text,String city) {
        this.lon = lon;
        this.lat = lat;
        this.title = title;
        this.text = text;
        this.city=city;
    }

    public String getCity() {
        return TextUtils.isEmpty(city)?"":city;
    }

    public String getLat() {
        return TextUtils.isEmpty(lat) ? "" : lat;
    }

    public String getLon() {
        return TextUtils.isEmpty(lon)?"":lon;
    }

    public String getText() {
        return TextUtils.isEmpty(text)?"":text;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title)?"":title;
    }
}
