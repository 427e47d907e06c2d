/*
 * A serializable, mutable holder for a path string, an int target type and an untyped message
 * object; every field has a getter and a setter, and no value is checked for null.
 */
package com.dalrivia.module.ibase.event;

import java.io.Serializable;

/**
 * @Description 存放消息内容事件
 */
public class MsgJumpEvent implements Serializable {
    private String path;
    private int toType;
    /**
     * Typed as Object, so readers must cast it back to whatever type the sender stored.
     */
    private Object messageInfo;

    public MsgJumpEvent(String path, int toType, Object messageInfo) {
        this.path = path;
        this.toType = toType;
        this.messageInfo = messageInfo;
    }

    public Object getMessageInfo() {
        return messageInfo;
    }

    public String getPath() {
        return path;
    }

    public int getToType() {
        return toType;
    }

    public void setMessageInfo(Object messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }
}
