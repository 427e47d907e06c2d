// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean (TUIKit): the JSON wrapper of an offline push's data.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
