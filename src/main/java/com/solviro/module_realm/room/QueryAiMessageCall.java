/*
 * Callback that receives the list of AIMessageEntity rows a query returns.
 */
package com.solviro.module_realm.room;

import com.solviro.module_realm.room.entity.AIMessageEntity;

import java.util.List;

public interface QueryAiMessageCall {

    void onSuccess(List<AIMessageEntity> messages);

}
