package com.belratro.common.entity;

import java.io.Serializable;

/**
 * A custom AI message item as JSON {"text": ..., "type": ...}; type 1 is plain text (see
 * RoomHelper.parseToAICustomMessage).
 */
public class CommonAIJson implements Serializable {

    private String text;
    private int type;

    public CommonAIJson(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CommonAIJson{text='" + text + "', type=" + type + "}";
    }
}
