/*
 * Read-only order record with a public no-argument constructor and getters only. Dates are kept as
 * strings with no parsing, and status, vipTypes and orderType are plain ints that read zero when
 * unset.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * One single-service order: consult/text service (vipTypes 3 is consult), its dates and whether it
 * is still open.
 */
public class SingleServiceListEntity implements Serializable {
    private String name;
    /**
     * create_time, end_time and orderEndTime are stored and returned as raw strings, so any
     * comparison or formatting of them is left to the caller.
     */
    private String create_time;
    private String end_time;
    private int status;
    private int vipTypes;
    private String vipFrom;
    private String orderEndTime;
    private int orderType;

    public SingleServiceListEntity() {
    }

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public int getVipTypes() {
        return vipTypes;
    }

    public String getVipFrom() {
        return vipFrom;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public int getOrderType() {
        return orderType;
    }
}
