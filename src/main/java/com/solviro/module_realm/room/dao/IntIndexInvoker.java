/*
 * Wraps an int either as a row id to delete on a SQLiteConnection or as an index to report in an
 * exception.
 */
package com.solviro.module_realm.room.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

// kind 0 deletes by id; otherwise reports an out-of-range index
public final class IntIndexInvoker implements Function1 {
    public final int kind;
    public final int value;

    public IntIndexInvoker(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unlike the other invokers, no dao is held. Kind 0 calls a static delete, and any other
        // kind always throws IndexOutOfBoundsException naming value.
        switch (this.kind) {
            case 0:
                return AIMessageDao_Impl.deleteByIdOnConnection(this.value, (SQLiteConnection) obj);
            default:
                ((Integer) obj).intValue();
                throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + this.value + ".");
        }
    }
}
