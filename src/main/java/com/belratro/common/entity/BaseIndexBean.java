/*
 * Abstract base for items grouped under an index tag. It satisfies ISuspensionInterface by always
 * reporting that a suspension header is shown and by using baseIndexTag as its tag. The tag is
 * null until setBaseIndexTag is called. That setter returns this so calls can be chained.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public abstract class BaseIndexBean implements ISuspensionInterface,Serializable {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
