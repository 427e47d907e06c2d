/*
 * Holds one of two deferred actions behind a Kotlin function interface: a bulk insert run on the
 * SQLiteConnection passed to invoke, or removal of a Runnable from a coroutine HandlerContext's
 * handler.
 */
package com.solviro.module_realm.room.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.android.HandlerContext;

// kind 0 inserts a list through AIMessageDao_Impl; otherwise removes a pending handler callback
public final class AIMessageDaoListInvoker implements Function1 {
    public final int kind;
    /**
     * This is typed Object because its real type depends on kind: AIMessageDao_Impl with a List
     * argument for kind 0, otherwise HandlerContext with a Runnable.
     */
    public final Object target;
    public final Object argument;

    public AIMessageDaoListInvoker(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) this.argument;
                return AIMessageDao_Impl.insertAllOnConnection((AIMessageDao_Impl) this.target, list, (SQLiteConnection) obj);
            // On this path the obj passed to invoke is ignored, and the result is Unit.
            default:
                ((HandlerContext) this.target).handler.removeCallbacks((Runnable) this.argument);
                return Unit.INSTANCE;
        }
    }
}
