/*
 * Describes one contract file attached to a knowledge entry: its name, link, creation time, and
 * download and online counts. Only getContracts and getName turn null into "". The other getters
 * return the stored value unchanged.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class ContractsBean implements Serializable {
    private String contracts;
    private String createTime;
    private int downCount;
    private String fileurl;
    private String id;
    private String name;
    private int onlineCount;
    /**
     * Declared as Object, so it holds whatever value the data source supplies, including null.
     * Callers must check its type before using it.
     */
    private Object useExplain;

    public String getContracts() {
        if (TextUtils.isEmpty(contracts)) {
            return "";
        }
        return contracts;
    }

    /**
     * Unlike getName, this getter, getFileurl and getId can return null.
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * The counts are int, so a value that is never set reads as 0 rather than null.
     */
    public int getDownCount() {
        return downCount;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public Object getUseExplain() {
        return useExplain;
    }

    public void setContracts(String contracts) {
        this.contracts = contracts;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setUseExplain(Object useExplain) {
        this.useExplain = useExplain;
    }
}
