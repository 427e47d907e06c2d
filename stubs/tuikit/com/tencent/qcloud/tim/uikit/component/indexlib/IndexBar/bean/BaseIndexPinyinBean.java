// Stand-in for com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexPinyinBean (TUIKit): a list entry filed by the first letter of its name.
package com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    /** The name the entry is filed by. */
    public abstract String getTarget();
}
