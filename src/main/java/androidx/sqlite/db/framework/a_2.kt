/*
 * Cursor factory that binds a query's arguments into the compiled SQLiteQuery and then wraps it in
 * a plain SQLiteCursor; field a selects how b is read.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

class a_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
) : SQLiteDatabase.CursorFactory {
    /**
     * Binding has to happen before the cursor is built, because SQLiteCursor runs the compiled
     * query with whatever arguments are bound at that point.
     */
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?,
    ): Cursor =
        if (a == 0) {
            (b as SupportSQLiteQuery).bindTo(FrameworkSQLiteProgram(query!!))
            SQLiteCursor(masterQuery, editTable, query)
        } else {
            // Any nonzero a takes this branch, which casts b to b_2 and binds its a field.
            val androidQuery = b as b_2
            androidQuery.a.bindTo(FrameworkSQLiteProgram(query!!))
            SQLiteCursor(masterQuery, editTable, query)
        }
}
