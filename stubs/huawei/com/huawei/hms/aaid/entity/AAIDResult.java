// Stand-in for Huawei HMS AAID (com.huawei.hms.aaid.entity.AAIDResult): the anonymous app id an HMS task returns.
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
