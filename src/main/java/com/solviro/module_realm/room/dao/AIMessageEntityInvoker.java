/*
 * Binds one AIMessageEntity to an update, insert or delete in AIMessageDao_Impl and exposes it as
 * a Kotlin function, so the write runs on whichever SQLiteConnection invoke receives.
 */
package com.solviro.module_realm.room.dao;

import androidx.sqlite.SQLiteConnection;

import com.solviro.module_realm.room.entity.AIMessageEntity;

import kotlin.jvm.functions.Function1;

// Runs an entity-argument AIMessageDao_Impl operation on the given connection, chosen by kind
public final class AIMessageEntityInvoker implements Function1 {
    public final int kind;
    public final AIMessageDao_Impl dao;
    public final AIMessageEntity entity;

    public AIMessageEntityInvoker(AIMessageDao_Impl dao, AIMessageEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 updates and kind 1 inserts. Any other value deletes, so an unexpected kind
        // removes the entity rather than failing.
        switch (this.kind) {
            case 0:
                return AIMessageDao_Impl.updateOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return AIMessageDao_Impl.insertOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return AIMessageDao_Impl.deleteOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
