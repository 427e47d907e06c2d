/*
 * Wraps one of several one-argument jobs in a function object, and the arity set at construction
 * picks the job when invoke runs. Arity 0 treats the argument as an SQLiteConnection and runs a
 * filtered query over the transactions table. Arity 1 passes a stored function, reference and
 * MediatorLiveData to Transformations.e. Any other arity hands the connection to AIMessageDao_Impl
 * along with a stored SQL string and RoomRawQuery. The three value fields hold the captured
 * inputs, and their required runtime types depend on arity, so a mismatch shows up as a
 * ClassCastException inside invoke.
 */
package app.data

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteConnection
import com.chuckerteam.chucker.internal.data.entity.HttpTransactionTuple
import com.solviro.module_realm.room.dao.AIMessageDao_Impl
import java.io.Serializable
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class FilteredTransactionQueryFunction : (Any?) -> Any? {
    /**
     * Selects the branch in invoke; only 0 and 1 have their own branches, so 2 and every other
     * value fall through to the else branch.
     */
    val arity: Int
    /**
     * Captured values typed only as Any?; invoke casts each one according to arity, so which slot
     * a value was stored in matters.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(dao: AIMessageDao_Impl, sql: String, query: RoomRawQuery) {
        arity = 2
        second = dao
        first = sql
        third = query
    }

    /**
     * General constructor for the other branches; the caller must pass values whose runtime types
     * match the casts of the chosen branch, for example a String in each of the three slots for
     * arity 0.
     */
    constructor(first: Any?, second: Serializable?, third: Any?, arity: Int) {
        this.arity = arity
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(p1: Any?): Any? {
        return when (arity) {
            0 -> {
                val filter = first as String
                val responsePattern = second as String
                val pathPattern = third as String
                val connection = p1 as SQLiteConnection
                // Rows come back newest first by requestDate; in SQLite a NULL compared with LIKE
                // never matches, so a row whose responseCode is null is left out.
                val sql = "SELECT id, requestDate, tookMs, protocol, method, host, path, scheme, responseCode, requestPayloadSize, responsePayloadSize, error, graphQLDetected, graphQlOperationName FROM transactions WHERE responseCode LIKE ? AND (path LIKE ? OR graphQlOperationName LIKE ?) ORDER BY requestDate DESC"
                // use closes the statement when the block ends, also when a read throws; the
                // block's last value, the list, becomes the branch result.
                connection.Y0(sql).use { statement ->
                    var _argIndex = 1
                    // The captured strings are bound in slot order: first to the responseCode
                    // placeholder, second to path and third to graphQlOperationName, so a row
                    // matches when its code matches and either its path or its operation name
                    // matches.
                    statement.A(_argIndex, filter)
                    _argIndex = 2
                    statement.A(_argIndex, responsePattern)
                    _argIndex = 3
                    statement.A(_argIndex, pathPattern)
                    // Columns are read by position, so the reads below must follow the SELECT
                    // list: 0 id, 1 requestDate, 2 tookMs, on through 13 graphQlOperationName.
                    val _result: MutableList<HttpTransactionTuple> = mutableListOf()
                    while (statement.W0()) {
                        val _tmp: Long
                        _tmp = statement.getLong(0)
                        val _tmp_1: Long?
                        if (statement.isNull(1)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = statement.getLong(1)
                        }
                        val _tmp_2: Long?
                        if (statement.isNull(2)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = statement.getLong(2)
                        }
                        val _tmp_3: String?
                        if (statement.isNull(3)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = statement.E0(3)
                        }
                        val _tmp_4: String?
                        if (statement.isNull(4)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = statement.E0(4)
                        }
                        val _tmp_5: String?
                        if (statement.isNull(5)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = statement.E0(5)
                        }
                        val _tmp_6: String?
                        if (statement.isNull(6)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = statement.E0(6)
                        }
                        val _tmp_7: String?
                        if (statement.isNull(7)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = statement.E0(7)
                        }
                        val _tmp_8: Int?
                        if (statement.isNull(8)) {
                            _tmp_8 = null
                        } else {
                            // responseCode is read as a long and narrowed with toInt, which keeps
                            // only the low 32 bits.
                            _tmp_8 = statement.getLong(8).toInt()
                        }
                        val _tmp_9: Long?
                        if (statement.isNull(9)) {
                            _tmp_9 = null
                        } else {
                            _tmp_9 = statement.getLong(9)
                        }
                        val _tmp_10: Long?
                        if (statement.isNull(10)) {
                            _tmp_10 = null
                        } else {
                            _tmp_10 = statement.getLong(10)
                        }
                        val _tmp_11: String?
                        if (statement.isNull(11)) {
                            _tmp_11 = null
                        } else {
                            _tmp_11 = statement.E0(11)
                        }
                        val _tmp_12: Boolean
                        val _tmp_13: Int
                        // graphQLDetected is read without a null check, and any nonzero value such
                        // as 1 becomes true while 0 becomes false.
                        _tmp_13 = statement.getLong(12).toInt()
                        _tmp_12 = _tmp_13 != 0
                        val _tmp_14: String?
                        if (statement.isNull(13)) {
                            _tmp_14 = null
                        } else {
                            _tmp_14 = statement.E0(13)
                        }
                        _result.add(HttpTransactionTuple(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_14))
                    }
                    _result
                }
            }

            1 -> {
                // Unchecked casts: second must be a Ref.ObjectRef and third a MediatorLiveData, or
                // the cast throws; the value Transformations.e returns is the result of invoke.
                val function = first as Function1<Any?, Any?>
                val ref = second as Any?
                val result = third as MediatorLiveData<Any?>
                Transformations.e(function, ref as Ref.ObjectRef<Any>, result, p1)
            }
            else -> {
                val queryObject = third as RoomRawQuery
                val queryString = first as String
                val daoImpl = second as AIMessageDao_Impl
                val connection = p1 as SQLiteConnection
                // The connection from the caller is passed on with the stored DAO, SQL string and
                // query; this branch reads no rows itself.
                AIMessageDao_Impl.getMessagesByRawQueryOnConnection(daoImpl, queryString, queryObject, connection)
            }
        }
    }
}
