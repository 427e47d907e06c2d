/*
 * Packages a no-argument AIMessageDao_Impl query as a Kotlin function, so a caller holding a
 * SQLiteConnection can run it later. The dao and kind are fixed at construction.
 */
package com.solviro.module_realm.room.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

// Runs one of the AIMessageDao_Impl queries on the given connection, chosen by kind
public final class AIMessageDaoInvoker implements Function1 {
    public final int kind;
    public final AIMessageDao_Impl dao;

    public AIMessageDaoInvoker(AIMessageDao_Impl dao, int kind) {
        this.kind = kind;
        this.dao = dao;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 sorts by id, kind 1 sorts by id ascending, and every other kind sorts by time.
        switch (this.kind) {
            case 0:
                return AIMessageDao_Impl.getAllSortedByIdOnConnection(this.dao, (SQLiteConnection) obj);
            case 1:
                return AIMessageDao_Impl.getAllSortedByIdAscOnConnection(this.dao, (SQLiteConnection) obj);
            default:
                return AIMessageDao_Impl.getAllSortedByTimeOnConnection(this.dao, (SQLiteConnection) obj);
        }
    }
}
