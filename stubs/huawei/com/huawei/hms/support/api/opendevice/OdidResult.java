// Stand-in for Huawei HMS opendevice (com.huawei.hms.support.api.opendevice.OdidResult): the open device id an HMS task returns.
package com.huawei.hms.support.api.opendevice;

public class OdidResult {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
