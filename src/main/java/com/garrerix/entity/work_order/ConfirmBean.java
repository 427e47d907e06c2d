/*
 * Carries a work order's confirmation id and status, and turns the status code into a display
 * label and a color resource.
 */
package com.garrerix.entity.work_order;

import com.dalrivia.module.ibase.R;

import java.io.Serializable;

public class ConfirmBean implements Serializable {
    /**
     * status 状态(0：待确认1：部分确认2：存疑3：已确认)
     * id
     */
    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Codes 0 to 3 map to fixed labels; any other code, such as 4 or -1, yields "".
     */
    public String getStatusTitle() {
        if (status == 0) {
            return "待确认";
        } else if (status == 1) {
            return "部分文件确认";
        } else if (status == 2) {
            return "内容存疑";
        } else if (status == 3) {
            return "已确认";
        }
        return "";
    }

    /**
     * Returns an R.color resource id, not a color value, so it must be resolved through a Context
     * before drawing. Codes outside 0 to 3 fall back to the same c_666666 resource as status 3.
     */
    public int getStatusColor() {
        if (status == 0 || status == 1) {
            return R.color.c_006EDC;
        } else if (status == 2) {
            return R.color.c_E62819;
        } else if (status == 3) {
            return R.color.c_666666;
        }
        return R.color.c_666666;
    }
}
