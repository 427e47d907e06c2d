package com.garrerix.entity.group;

import java.io.Serializable;

/**
 * Opening of the AI assistant chat: the voice to play.
 */
public class AIOpeningEntity implements Serializable {
    private String voiceUri;

    public String getVoiceUri() {
        return voiceUri;
    }
}
