package com.garrerix.event;

import java.io.Serializable;

/**
 * Text shown in the AI chat screen's fading text line.
 */
public class FadeContentEvent implements Serializable {
    private String content;

    public FadeContentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
