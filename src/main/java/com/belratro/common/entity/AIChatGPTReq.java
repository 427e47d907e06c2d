package com.belratro.common.entity;

import java.io.Serializable;

/**
 * Body of the ChatGPT question request: the user's input and the user's origin id.
 */
public class AIChatGPTReq implements Serializable {

    private String content;
    private String originId;

    public AIChatGPTReq(String content, String originId) {
        this.content = content;
        this.originId = originId;
    }

    public String getContent() {
        return content;
    }

    public String getOriginId() {
        return originId;
    }
}
