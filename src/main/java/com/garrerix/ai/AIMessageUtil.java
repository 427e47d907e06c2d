/*
 * Each helper returns a fresh AIMessageEntity from its no-argument constructor, without setting
 * any fields from its arguments.
 */
package com.garrerix.ai;

import com.solviro.module_realm.room.entity.AIMessageEntity;

public class AIMessageUtil {

    public static AIMessageEntity buildAudioMessage(String id, int duration) {

        return new AIMessageEntity();
    }

    public static AIMessageEntity buildTextMessage(String id) {
        return new AIMessageEntity();
    }

}
