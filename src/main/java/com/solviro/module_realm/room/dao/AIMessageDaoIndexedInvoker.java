/*
 * Wraps an int-argument AIMessageDao_Impl query as a Kotlin function of a SQLiteConnection, so the
 * query can be handed to code that supplies the connection later.
 */
package com.solviro.module_realm.room.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

// Runs an int-argument AIMessageDao_Impl query on the given connection, chosen by kind
public final class AIMessageDaoIndexedInvoker implements Function1 {
    public final int kind;
    public final AIMessageDao_Impl dao;
    public final int value;

    public AIMessageDaoIndexedInvoker(AIMessageDao_Impl dao, int value, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 queries by sendSelf, and any other kind, not only 1, queries by id.
        switch (this.kind) {
            case 0:
                return AIMessageDao_Impl.getBySendSelfOnConnection(this.dao, this.value, (SQLiteConnection) obj);
            default:
                return AIMessageDao_Impl.getByIdOnConnection(this.dao, this.value, (SQLiteConnection) obj);
        }
    }
}
