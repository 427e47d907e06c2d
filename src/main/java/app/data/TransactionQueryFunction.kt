/*
 * Bundles many unrelated one-argument operations in one function type, and its invoke switches on
 * the arity given at construction. The lowest arities run SQL on an SQLiteConnection against the
 * transactions table: clearing it, loading full HttpTransaction rows, and loading
 * HttpTransactionTuple summaries newest first. The next two work on an SQLiteStatement. A group of
 * small helpers follows, covering serializer construction, form-field formatting, regex match
 * offsets, filter dispatch to the transaction repository and checks on an HttpTransaction. The
 * remaining arities forward the argument to other app helpers or to kotlinx.serialization lookups.
 * Each branch casts p1 to its own type, so the caller must pair every arity with a matching
 * argument.
 */
package app.data

import android.text.TextUtils
import android.view.View
import androidx.room.util.SQLiteConnectionUtil
import androidx.room.util.SQLiteStatementUtil
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.strings.StringHelper
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.data.entity.HttpTransactionTuple
import com.chuckerteam.chucker.internal.data.repository.RepositoryProvider
import com.solviro.module_realm.AiMessageViewModel
import com.hjq.permissions.permission.base.IPermission
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.utils.JumpUtil
import com.belratro.common.utils.permission.PermissionUtils.Request.RequestPermissions1
import com.tencent.liteav.ui.vm.LawyerFaceToFaceGrabbingActivity
import com.tencent.liteav.ui.vm.LawyerFaceToFaceGrabbingViewModel
import com.therouter.router.Navigator
import java.net.URLDecoder
import kotlin.collections.ArraysKt
import kotlin.reflect.KClass
import kotlin.text.MatchResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.internal.PlatformKt

/**
 * Holds no state but arity, so one instance per arity can be reused; an arity above 22 reaches the
 * else branch instead of failing.
 */
class TransactionQueryFunction(val arity: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (arity) {
            0 -> {
                val connection = p1 as SQLiteConnection
                // Deletes every row, since there is no WHERE clause; use closes the statement
                // before the block's value is returned.
                val sql = "DELETE FROM transactions"
                connection.Y0(sql).use { statement ->
                    statement.W0()
                    // This branch returns the result of SQLiteConnectionUtil.b on the same
                    // connection, called after W0 has run once on the delete statement.
                    SQLiteConnectionUtil.b(connection)
                }
            }

            1 -> {
                val connection = p1 as SQLiteConnection
                // SELECT * fixes no column order, so each index is looked up by name once before
                // the loop and then reused for every row.
                val sql = "SELECT * FROM transactions"
                connection.Y0(sql).use { statement ->
                    val _columnIndexOfId = SQLiteStatementUtil.d(statement, "id")
                    val _columnIndexOfRequestDate = SQLiteStatementUtil.d(statement, "requestDate")
                    val _columnIndexOfResponseDate = SQLiteStatementUtil.d(statement, "responseDate")
                    val _columnIndexOfTookMs = SQLiteStatementUtil.d(statement, "tookMs")
                    val _columnIndexOfProtocol = SQLiteStatementUtil.d(statement, "protocol")
                    val _columnIndexOfMethod = SQLiteStatementUtil.d(statement, "method")
                    val _columnIndexOfUrl = SQLiteStatementUtil.d(statement, "url")
                    val _columnIndexOfHost = SQLiteStatementUtil.d(statement, "host")
                    val _columnIndexOfPath = SQLiteStatementUtil.d(statement, "path")
                    val _columnIndexOfScheme = SQLiteStatementUtil.d(statement, "scheme")
                    val _columnIndexOfResponseTlsVersion = SQLiteStatementUtil.d(statement, "responseTlsVersion")
                    val _columnIndexOfResponseCipherSuite = SQLiteStatementUtil.d(statement, "responseCipherSuite")
                    val _columnIndexOfRequestPayloadSize = SQLiteStatementUtil.d(statement, "requestPayloadSize")
                    val _columnIndexOfRequestContentType = SQLiteStatementUtil.d(statement, "requestContentType")
                    val _columnIndexOfRequestHeaders = SQLiteStatementUtil.d(statement, "requestHeaders")
                    val _columnIndexOfRequestHeadersSize = SQLiteStatementUtil.d(statement, "requestHeadersSize")
                    val _columnIndexOfRequestBody = SQLiteStatementUtil.d(statement, "requestBody")
                    val _columnIndexOfIsRequestBodyEncoded =
                        SQLiteStatementUtil.d(statement, "isRequestBodyEncoded")
                    val _columnIndexOfResponseCode = SQLiteStatementUtil.d(statement, "responseCode")
                    val _columnIndexOfResponseMessage = SQLiteStatementUtil.d(statement, "responseMessage")
                    val _columnIndexOfError = SQLiteStatementUtil.d(statement, "error")
                    val _columnIndexOfResponsePayloadSize = SQLiteStatementUtil.d(statement, "responsePayloadSize")
                    val _columnIndexOfResponseContentType = SQLiteStatementUtil.d(statement, "responseContentType")
                    val _columnIndexOfResponseHeaders = SQLiteStatementUtil.d(statement, "responseHeaders")
                    val _columnIndexOfResponseHeadersSize = SQLiteStatementUtil.d(statement, "responseHeadersSize")
                    val _columnIndexOfResponseBody = SQLiteStatementUtil.d(statement, "responseBody")
                    val _columnIndexOfIsResponseBodyEncoded =
                        SQLiteStatementUtil.d(statement, "isResponseBodyEncoded")
                    val _columnIndexOfResponseImageData = SQLiteStatementUtil.d(statement, "responseImageData")
                    val _columnIndexOfGraphQlDetected = SQLiteStatementUtil.d(statement, "graphQlDetected")
                    val _columnIndexOfGraphQlOperationName =
                        SQLiteStatementUtil.d(statement, "graphQlOperationName")
                    // Rows are added in the order the database yields them, because the query has
                    // no ORDER BY; an empty table gives an empty list.
                    val _result: MutableList<HttpTransaction> = mutableListOf()
                    while (statement.W0()) {
                        val _tmp: Long
                        _tmp = statement.getLong(_columnIndexOfId)
                        val _tmp_1: Long?
                        if (statement.isNull(_columnIndexOfRequestDate)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = statement.getLong(_columnIndexOfRequestDate)
                        }
                        val _tmp_2: Long?
                        if (statement.isNull(_columnIndexOfResponseDate)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = statement.getLong(_columnIndexOfResponseDate)
                        }
                        val _tmp_3: Long?
                        if (statement.isNull(_columnIndexOfTookMs)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = statement.getLong(_columnIndexOfTookMs)
                        }
                        val _tmp_4: String?
                        if (statement.isNull(_columnIndexOfProtocol)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = statement.E0(_columnIndexOfProtocol)
                        }
                        val _tmp_5: String?
                        if (statement.isNull(_columnIndexOfMethod)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = statement.E0(_columnIndexOfMethod)
                        }
                        val _tmp_6: String?
                        if (statement.isNull(_columnIndexOfUrl)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = statement.E0(_columnIndexOfUrl)
                        }
                        val _tmp_7: String?
                        if (statement.isNull(_columnIndexOfHost)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = statement.E0(_columnIndexOfHost)
                        }
                        val _tmp_8: String?
                        if (statement.isNull(_columnIndexOfPath)) {
                            _tmp_8 = null
                        } else {
                            _tmp_8 = statement.E0(_columnIndexOfPath)
                        }
                        val _tmp_9: String?
                        if (statement.isNull(_columnIndexOfScheme)) {
                            _tmp_9 = null
                        } else {
                            _tmp_9 = statement.E0(_columnIndexOfScheme)
                        }
                        val _tmp_10: String?
                        if (statement.isNull(_columnIndexOfResponseTlsVersion)) {
                            _tmp_10 = null
                        } else {
                            _tmp_10 = statement.E0(_columnIndexOfResponseTlsVersion)
                        }
                        val _tmp_11: String?
                        if (statement.isNull(_columnIndexOfResponseCipherSuite)) {
                            _tmp_11 = null
                        } else {
                            _tmp_11 = statement.E0(_columnIndexOfResponseCipherSuite)
                        }
                        val _tmp_12: Long?
                        if (statement.isNull(_columnIndexOfRequestPayloadSize)) {
                            _tmp_12 = null
                        } else {
                            _tmp_12 = statement.getLong(_columnIndexOfRequestPayloadSize)
                        }
                        val _tmp_13: String?
                        if (statement.isNull(_columnIndexOfRequestContentType)) {
                            _tmp_13 = null
                        } else {
                            _tmp_13 = statement.E0(_columnIndexOfRequestContentType)
                        }
                        val _tmp_14: String?
                        if (statement.isNull(_columnIndexOfRequestHeaders)) {
                            _tmp_14 = null
                        } else {
                            _tmp_14 = statement.E0(_columnIndexOfRequestHeaders)
                        }
                        val _tmp_15: Long?
                        if (statement.isNull(_columnIndexOfRequestHeadersSize)) {
                            _tmp_15 = null
                        } else {
                            _tmp_15 = statement.getLong(_columnIndexOfRequestHeadersSize)
                        }
                        val _tmp_16: String?
                        if (statement.isNull(_columnIndexOfRequestBody)) {
                            _tmp_16 = null
                        } else {
                            _tmp_16 = statement.E0(_columnIndexOfRequestBody)
                        }
                        val _tmp_17: Boolean
                        val _tmp_18: Int
                        // The three flag columns isRequestBodyEncoded, isResponseBodyEncoded and
                        // graphQlDetected are read without a null check, and any nonzero value
                        // becomes true, so 2 reads the same as 1.
                        _tmp_18 = statement.getLong(_columnIndexOfIsRequestBodyEncoded).toInt()
                        _tmp_17 = _tmp_18 != 0
                        val _tmp_19: Int?
                        if (statement.isNull(_columnIndexOfResponseCode)) {
                            _tmp_19 = null
                        } else {
                            _tmp_19 = statement.getLong(_columnIndexOfResponseCode).toInt()
                        }
                        val _tmp_20: String?
                        if (statement.isNull(_columnIndexOfResponseMessage)) {
                            _tmp_20 = null
                        } else {
                            _tmp_20 = statement.E0(_columnIndexOfResponseMessage)
                        }
                        val _tmp_21: String?
                        if (statement.isNull(_columnIndexOfError)) {
                            _tmp_21 = null
                        } else {
                            _tmp_21 = statement.E0(_columnIndexOfError)
                        }
                        val _tmp_22: Long?
                        if (statement.isNull(_columnIndexOfResponsePayloadSize)) {
                            _tmp_22 = null
                        } else {
                            _tmp_22 = statement.getLong(_columnIndexOfResponsePayloadSize)
                        }
                        val _tmp_23: String?
                        if (statement.isNull(_columnIndexOfResponseContentType)) {
                            _tmp_23 = null
                        } else {
                            _tmp_23 = statement.E0(_columnIndexOfResponseContentType)
                        }
                        val _tmp_24: String?
                        if (statement.isNull(_columnIndexOfResponseHeaders)) {
                            _tmp_24 = null
                        } else {
                            _tmp_24 = statement.E0(_columnIndexOfResponseHeaders)
                        }
                        val _tmp_25: Long?
                        if (statement.isNull(_columnIndexOfResponseHeadersSize)) {
                            _tmp_25 = null
                        } else {
                            _tmp_25 = statement.getLong(_columnIndexOfResponseHeadersSize)
                        }
                        val _tmp_26: String?
                        if (statement.isNull(_columnIndexOfResponseBody)) {
                            _tmp_26 = null
                        } else {
                            _tmp_26 = statement.E0(_columnIndexOfResponseBody)
                        }
                        val _tmp_27: Boolean
                        val _tmp_28: Int
                        _tmp_28 = statement.getLong(_columnIndexOfIsResponseBodyEncoded).toInt()
                        _tmp_27 = _tmp_28 != 0
                        val _tmp_29: ByteArray?
                        if (statement.isNull(_columnIndexOfResponseImageData)) {
                            _tmp_29 = null
                        } else {
                            // responseImageData is the only column read as a blob; it becomes a
                            // ByteArray or stays null.
                            _tmp_29 = statement.getBlob(_columnIndexOfResponseImageData)
                        }
                        val _tmp_30: Boolean
                        val _tmp_31: Int
                        _tmp_31 = statement.getLong(_columnIndexOfGraphQlDetected).toInt()
                        _tmp_30 = _tmp_31 != 0
                        val _tmp_32: String?
                        if (statement.isNull(_columnIndexOfGraphQlOperationName)) {
                            _tmp_32 = null
                        } else {
                            _tmp_32 = statement.E0(_columnIndexOfGraphQlOperationName)
                        }
                        // The constructor takes 30 values in column order; the Int helpers
                        // _tmp_18, _tmp_28 and _tmp_31 only feed the Boolean flags and are not
                        // passed on.
                        _result.add(
                            HttpTransaction(
                                _tmp,
                                _tmp_1,
                                _tmp_2,
                                _tmp_3,
                                _tmp_4,
                                _tmp_5,
                                _tmp_6,
                                _tmp_7,
                                _tmp_8,
                                _tmp_9,
                                _tmp_10,
                                _tmp_11,
                                _tmp_12,
                                _tmp_13,
                                _tmp_14,
                                _tmp_15,
                                _tmp_16,
                                _tmp_17,
                                _tmp_19,
                                _tmp_20,
                                _tmp_21,
                                _tmp_22,
                                _tmp_23,
                                _tmp_24,
                                _tmp_25,
                                _tmp_26,
                                _tmp_27,
                                _tmp_29,
                                _tmp_30,
                                _tmp_32,
                            )
                        )
                    }
                    _result
                }
            }

            2 -> {
                val connection = p1 as SQLiteConnection
                // Uses the same column list and row mapping as the filtered query in
                // FilteredTransactionQueryFunction, but without a WHERE clause, so every
                // transaction comes back newest first by requestDate.
                val sql =
                    "SELECT id, requestDate, tookMs, protocol, method, host, path, scheme, responseCode, requestPayloadSize, responsePayloadSize, error, graphQLDetected, graphQlOperationName FROM transactions ORDER BY requestDate DESC"
                connection.Y0(sql).use { statement ->
                    val _result: MutableList<HttpTransactionTuple> = mutableListOf()
                    // Each pass of the loop builds one tuple, and the loop stops once W0 returns
                    // false.
                    while (statement.W0()) {
                        val _tmp: Long
                        // Positions follow the SELECT list: index 8 is responseCode, narrowed to
                        // Int, and index 12 is graphQLDetected, turned into a Boolean.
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
                        _tmp_13 = statement.getLong(12).toInt()
                        _tmp_12 = _tmp_13 != 0
                        val _tmp_14: String?
                        if (statement.isNull(13)) {
                            _tmp_14 = null
                        } else {
                            _tmp_14 = statement.E0(13)
                        }
                        _result.add(
                            HttpTransactionTuple(
                                _tmp,
                                _tmp_1,
                                _tmp_2,
                                _tmp_3,
                                _tmp_4,
                                _tmp_5,
                                _tmp_6,
                                _tmp_7,
                                _tmp_8,
                                _tmp_9,
                                _tmp_10,
                                _tmp_11,
                                _tmp_12,
                                _tmp_14,
                            )
                        )
                    }
                    _result
                }
            }

            3 -> {
                val _stmt = p1 as SQLiteStatement
                // Returns W0's result for a statement the caller owns; this branch does not close
                // it.
                _stmt.W0()
            }

            4 -> {
                val _stmt = p1 as SQLiteStatement
                // Column 0 of each row is narrowed to Int and collected into a Set, so duplicates
                // collapse: rows 5, 5 and 7 give {5, 7}. The statement is not closed here.
                buildSet { while (_stmt.W0()) { add(_stmt.getLong(0).toInt()) } }
            }

            5 -> {
                // Only the first serializer in the list is used; an empty list makes first() throw
                // NoSuchElementException.
                val serializers = p1 as List<*>
                @Suppress("UNCHECKED_CAST")
                SparseArraySerializer(serializers.first() as KSerializer<Any?>)
            }

            6 -> {
                val part = p1 as String
                // split cuts at every equals sign, so "a=b=c" gives three parts and only "b" is
                // decoded, while "flag" with no equals sign gives an empty third argument. The
                // value is URL-decoded as UTF-8, so "John%20Doe" and "John+Doe" both become "John
                // Doe", and a malformed percent escape throws IllegalArgumentException.
                val parts = part.split("=")
                StringHelper.joinThree(
                    parts[0],
                    ": ",
                    if (parts.size > 1) URLDecoder.decode(parts[1], "UTF-8") else ""
                )
            }

            // Returns the start index of the match: a match covering indices 4..6 gives 4.
            7 -> (p1 as MatchResult).range.first

            8 -> {
                // Picks one of three repository calls. A null, empty or whitespace-only filter
                // uses repository.a.c().c(). A digits-only filter such as "404" goes in the first
                // argument of repository.a. Any other text, such as "login", goes in the second
                // argument, with an empty string in the other slot.
                val filter = p1 as String?
                val repository = RepositoryProvider.b()
                if (filter.isNullOrBlank()) {
                    repository.a.c().c()
                } else if (TextUtils.isDigitsOnly(filter)) {
                    repository.a(filter, "")
                } else {
                    repository.a("", filter)
                }
            }

            // True only when the two getFormattedPath results differ; a null transaction gives
            // null on both sides, so the result is false.
            9 -> (p1 as HttpTransaction?).let { it?.getFormattedPath(true) != it?.getFormattedPath(false) }
            // Case-insensitive substring check on the request content type, so
            // "Application/X-WWW-Form-Urlencoded; charset=UTF-8" matches; a null transaction or a
            // null content type gives false.
            10 -> (p1 as HttpTransaction?)?.requestContentType?.contains("x-www-form-urlencoded", true)
                ?: false

            // Arities 11 through 17 only cast the argument and pass it to one helper each,
            // returning whatever that helper returns.
            11 -> AiMessageViewModel.discardBoolean(p1 as Boolean)
            12 -> NetApiProvider.joinEntry(p1 as Map.Entry<*, *>)

            13 -> JumpUtil.emptyNavigate(p1 as Navigator)

            14 -> RequestPermissions1.toPermissionName(p1 as IPermission)
            15 -> LawyerFaceToFaceGrabbingActivity.onRecordClick(p1 as View)
            16 -> LawyerFaceToFaceGrabbingViewModel.setVideoCallType(p1 as Navigator)
            17 -> LawyerFaceToFaceGrabbingViewModel.setAudioCallType(p1 as Navigator)
            18 -> {
                ArraysKt.d(p1, null)
                throw NullPointerException()
            }

            // Safe casts: an argument of another type gives null instead of throwing, and arity 21
            // returns the argument unchanged.
            19 -> p1 as? CoroutineDispatcher
            20 -> p1 as? ExecutorCoroutineDispatcher
            21 -> p1
            // Looks up a serializer for the class with SerializersKt.b. If that gives null, a
            // PolymorphicSerializer is built only when PlatformKt.c returns true for the class;
            // otherwise the result is null.
            22 -> SerializersKt.b(p1 as KClass<*>) ?: if (PlatformKt.c(p1 as KClass<*>)) {
                PolymorphicSerializer(p1)
            } else {
                null
            }

            else -> (SerializersKt.b(p1 as KClass<*>) ?: if (PlatformKt.c(p1 as KClass<*>)) {
                PolymorphicSerializer(p1)
            } else {
                null
            })?.let {
                // The else branch repeats the lookup above and wraps the serializer with
                // BuiltinSerializersKt.c only when one was found; a null lookup result stays null.
                BuiltinSerializersKt.c(it)
            }
        }
    }
}
