/*
 * Serializable row of five strings (content, key, value, statusDes and updateTime) whose getters
 * and setters store and return them as given.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceBodyItemBean implements Serializable {

    private String content;
    /**
     * Key and value are set independently, and nothing here checks that either is non-empty.
     */
    private String key;
    private String statusDes;
    /**
     * The update time stays raw text; this class does no parsing and no time-zone handling.
     */
    private String updateTime;
    private String value;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
