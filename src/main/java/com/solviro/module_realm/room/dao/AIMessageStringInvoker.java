/*
 * Carries a string parameter and a kind into a Kotlin function that, given a SQLiteConnection,
 * runs the matching AIMessageDao_Impl lookup by replayType or by status.
 */
package com.solviro.module_realm.room.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

// Runs a string-argument AIMessageDao_Impl query on the given connection, chosen by kind
public final class AIMessageStringInvoker implements Function1 {
    public final int kind;
    public final AIMessageDao_Impl dao;
    public final String value;

    public AIMessageStringInvoker(AIMessageDao_Impl dao, String value, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 filters by replayType and kind 1 fetches the last row for a status. Any other
        // kind falls through to getByStatusOnConnection with the same string.
        switch (this.kind) {
            case 0:
                return AIMessageDao_Impl.getByReplayTypeOnConnection(this.dao, this.value, (SQLiteConnection) obj);
            case 1:
                return AIMessageDao_Impl.getLastByStatusOnConnection(this.dao, this.value, (SQLiteConnection) obj);
            default:
                return AIMessageDao_Impl.getByStatusOnConnection(this.dao, this.value, (SQLiteConnection) obj);
        }
    }
}
