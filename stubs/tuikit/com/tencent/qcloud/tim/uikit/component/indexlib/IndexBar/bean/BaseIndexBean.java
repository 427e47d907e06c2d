// Stand-in for com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexBean (TUIKit): a list entry with the index letter it is filed under.
package com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean;

import java.io.Serializable;

public abstract class BaseIndexBean implements Serializable {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
