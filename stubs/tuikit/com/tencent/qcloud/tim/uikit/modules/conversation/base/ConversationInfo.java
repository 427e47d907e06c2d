// Stand-in for com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo (TUIKit): a conversation as the lists show it.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * A conversation's ids, kind, title, avatars, unread count and flags, plus its last message and
 * draft; isEqual and isExist match on id and kind together, so a group and a one-to-one chat with
 * the same id stay distinct.
 */
public class ConversationInfo extends BaseIndexPinyinBean {
    private String conversationId;
    private String id;
    private boolean group;
    private String groupType;
    private String title;
    private String faceUrl;
    private List<Object> iconUrlList;
    private int unRead;
    private boolean top;
    private boolean showDisturbIcon;
    private boolean select;
    private MessageInfo lastMessage;
    private DraftInfo draft;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isShowDisturbIcon() {
        return showDisturbIcon;
    }

    public void setShowDisturbIcon(boolean showDisturbIcon) {
        this.showDisturbIcon = showDisturbIcon;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    public DraftInfo getDraft() {
        return draft;
    }

    /** Same conversation: same id and the same kind (one-to-one or group). */
    public boolean isEqual(ConversationInfo other) {
        return other != null && group == other.group && TextUtils.equals(id, other.id);
    }

    /** The entry of the list that is the same conversation as this one, or null. */
    public ConversationInfo isExist(List<ConversationInfo> list) {
        if (list == null) return null;
        for (ConversationInfo c : list) if (isEqual(c)) return c;
        return null;
    }

    /** Filed by its title. */
    @Override
    public String getTarget() {
        return title;
    }
}
