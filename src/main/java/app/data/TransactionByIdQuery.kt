/*
 * Loads at most one HttpTransaction row from the transactions table by its id, as a function
 * object that a caller invokes with an open SQLiteConnection. The statement is prepared, the id is
 * bound and each column's index is looked up by name. Then the first row, if any, is read column
 * by column into nullable temporaries that feed the HttpTransaction constructor. The statement is
 * closed in a finally block on every path, including when binding or reading throws.
 */
package app.data

import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction

/**
 * Holds only the id to look up, and each invoke prepares its own statement, so one instance can be
 * invoked more than once.
 */
class TransactionByIdQuery(private val transactionId: Long) : (SQLiteConnection) -> HttpTransaction?
{
    override fun invoke(connection: SQLiteConnection): HttpTransaction?
    {
        // SELECT * leaves the column order to the table definition, which is why every index is
        // looked up by name below rather than assumed.
        val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM transactions WHERE id = ?")
        try
        {
            // SQLite parameter indexes start at 1, so the single ? placeholder is index 1.
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, transactionId)
            // SQLiteStatementUtil.d turns a column name into its position in the result. Every
            // index found here is reused by the getters in the row-reading block, so a renamed
            // column must change both its name string here and its getter below.
            val _columnIndexOfId: Int = SQLiteStatementUtil.d(_stmt, "id")
            val _columnIndexOfRequestDate: Int = SQLiteStatementUtil.d(_stmt, "requestDate")
            val _columnIndexOfResponseDate: Int = SQLiteStatementUtil.d(_stmt, "responseDate")
            val _columnIndexOfTookMs: Int = SQLiteStatementUtil.d(_stmt, "tookMs")
            val _columnIndexOfProtocol: Int = SQLiteStatementUtil.d(_stmt, "protocol")
            val _columnIndexOfMethod: Int = SQLiteStatementUtil.d(_stmt, "method")
            val _columnIndexOfUrl: Int = SQLiteStatementUtil.d(_stmt, "url")
            val _columnIndexOfHost: Int = SQLiteStatementUtil.d(_stmt, "host")
            val _columnIndexOfPath: Int = SQLiteStatementUtil.d(_stmt, "path")
            val _columnIndexOfScheme: Int = SQLiteStatementUtil.d(_stmt, "scheme")
            val _columnIndexOfResponseTlsVersion: Int = SQLiteStatementUtil.d(_stmt,
                    "responseTlsVersion")
            val _columnIndexOfResponseCipherSuite: Int = SQLiteStatementUtil.d(_stmt,
                    "responseCipherSuite")
            val _columnIndexOfRequestPayloadSize: Int = SQLiteStatementUtil.d(_stmt,
                    "requestPayloadSize")
            val _columnIndexOfRequestContentType: Int = SQLiteStatementUtil.d(_stmt,
                    "requestContentType")
            val _columnIndexOfRequestHeaders: Int = SQLiteStatementUtil.d(_stmt, "requestHeaders")
            val _columnIndexOfRequestHeadersSize: Int = SQLiteStatementUtil.d(_stmt,
                    "requestHeadersSize")
            val _columnIndexOfRequestBody: Int = SQLiteStatementUtil.d(_stmt, "requestBody")
            val _columnIndexOfIsRequestBodyEncoded: Int = SQLiteStatementUtil.d(_stmt,
                    "isRequestBodyEncoded")
            val _columnIndexOfResponseCode: Int = SQLiteStatementUtil.d(_stmt, "responseCode")
            val _columnIndexOfResponseMessage: Int = SQLiteStatementUtil.d(_stmt,
                    "responseMessage")
            val _columnIndexOfError: Int = SQLiteStatementUtil.d(_stmt, "error")
            val _columnIndexOfResponsePayloadSize: Int = SQLiteStatementUtil.d(_stmt,
                    "responsePayloadSize")
            val _columnIndexOfResponseContentType: Int = SQLiteStatementUtil.d(_stmt,
                    "responseContentType")
            val _columnIndexOfResponseHeaders: Int = SQLiteStatementUtil.d(_stmt, "responseHeaders")
            val _columnIndexOfResponseHeadersSize: Int = SQLiteStatementUtil.d(_stmt,
                    "responseHeadersSize")
            val _columnIndexOfResponseBody: Int = SQLiteStatementUtil.d(_stmt, "responseBody")
            val _columnIndexOfIsResponseBodyEncoded: Int = SQLiteStatementUtil.d(_stmt,
                    "isResponseBodyEncoded")
            val _columnIndexOfResponseImageData: Int = SQLiteStatementUtil.d(_stmt,
                    "responseImageData")
            val _columnIndexOfGraphQlDetected: Int = SQLiteStatementUtil.d(_stmt,
                    "graphQlDetected")
            val _columnIndexOfGraphQlOperationName: Int = SQLiteStatementUtil.d(_stmt, "graphQlOperationName")
            // step is called only once, so only the first matching row is read and any further
            // rows are ignored. _result is assigned exactly once on each branch, which is why it
            // can be a val declared before the if.
            val _result: HttpTransaction?
            if (_stmt.step())
            {
                val _tmpId: Long
                // id is read with no isNull check, unlike the nullable columns, so a matching row
                // is expected to carry a value here.
                _tmpId = _stmt.getLong(_columnIndexOfId)
                // Each nullable column follows the same pattern: isNull is checked first and the
                // typed getter runs only when a value is stored, so SQL NULL becomes Kotlin null
                // rather than 0 or an empty string.
                val _tmpRequestDate: Long?
                if (_stmt.isNull(_columnIndexOfRequestDate))
                {
                    _tmpRequestDate = null
                }
                else
                {
                    // The stored number is passed through as is, with no unit or time-zone
                    // conversion in this query.
                    _tmpRequestDate = _stmt.getLong(_columnIndexOfRequestDate)
                }
                val _tmpResponseDate: Long?
                if (_stmt.isNull(_columnIndexOfResponseDate))
                {
                    _tmpResponseDate = null
                }
                else
                {
                    _tmpResponseDate = _stmt.getLong(_columnIndexOfResponseDate)
                }
                val _tmpTookMs: Long?
                if (_stmt.isNull(_columnIndexOfTookMs))
                {
                    _tmpTookMs = null
                }
                else
                {
                    // tookMs is copied unchanged, so it stays null when the column is NULL rather
                    // than being computed from the two dates.
                    _tmpTookMs = _stmt.getLong(_columnIndexOfTookMs)
                }
                val _tmpProtocol: String?
                if (_stmt.isNull(_columnIndexOfProtocol))
                {
                    _tmpProtocol = null
                }
                else
                {
                    // E0 is the getter used for every text column in this query, and the isNull
                    // guard before it keeps it from being called on a NULL value.
                    _tmpProtocol = _stmt.E0(_columnIndexOfProtocol)
                }
                val _tmpMethod: String?
                if (_stmt.isNull(_columnIndexOfMethod))
                {
                    _tmpMethod = null
                }
                else
                {
                    _tmpMethod = _stmt.E0(_columnIndexOfMethod)
                }
                val _tmpUrl: String?
                if (_stmt.isNull(_columnIndexOfUrl))
                {
                    _tmpUrl = null
                }
                else
                {
                    _tmpUrl = _stmt.E0(_columnIndexOfUrl)
                }
                val _tmpHost: String?
                if (_stmt.isNull(_columnIndexOfHost))
                {
                    _tmpHost = null
                }
                else
                {
                    _tmpHost = _stmt.E0(_columnIndexOfHost)
                }
                val _tmpPath: String?
                if (_stmt.isNull(_columnIndexOfPath))
                {
                    _tmpPath = null
                }
                else
                {
                    _tmpPath = _stmt.E0(_columnIndexOfPath)
                }
                val _tmpScheme: String?
                if (_stmt.isNull(_columnIndexOfScheme))
                {
                    _tmpScheme = null
                }
                else
                {
                    _tmpScheme = _stmt.E0(_columnIndexOfScheme)
                }
                val _tmpResponseTlsVersion: String?
                if (_stmt.isNull(_columnIndexOfResponseTlsVersion))
                {
                    _tmpResponseTlsVersion = null
                }
                else
                {
                    _tmpResponseTlsVersion = _stmt.E0(_columnIndexOfResponseTlsVersion)
                }
                val _tmpResponseCipherSuite: String?
                if (_stmt.isNull(_columnIndexOfResponseCipherSuite))
                {
                    _tmpResponseCipherSuite = null
                }
                else
                {
                    _tmpResponseCipherSuite = _stmt.E0(_columnIndexOfResponseCipherSuite)
                }
                val _tmpRequestPayloadSize: Long?
                if (_stmt.isNull(_columnIndexOfRequestPayloadSize))
                {
                    _tmpRequestPayloadSize = null
                }
                else
                {
                    // Sizes are read as Long and stay null when absent, so a missing size is
                    // distinct from a stored size of 0.
                    _tmpRequestPayloadSize = _stmt.getLong(_columnIndexOfRequestPayloadSize)
                }
                val _tmpRequestContentType: String?
                if (_stmt.isNull(_columnIndexOfRequestContentType))
                {
                    _tmpRequestContentType = null
                }
                else
                {
                    _tmpRequestContentType = _stmt.E0(_columnIndexOfRequestContentType)
                }
                // Headers are read as a single stored string. Any parsing into individual headers
                // happens outside this query.
                val _tmpRequestHeaders: String?
                if (_stmt.isNull(_columnIndexOfRequestHeaders))
                {
                    _tmpRequestHeaders = null
                }
                else
                {
                    _tmpRequestHeaders = _stmt.E0(_columnIndexOfRequestHeaders)
                }
                val _tmpRequestHeadersSize: Long?
                if (_stmt.isNull(_columnIndexOfRequestHeadersSize))
                {
                    _tmpRequestHeadersSize = null
                }
                else
                {
                    _tmpRequestHeadersSize = _stmt.getLong(_columnIndexOfRequestHeadersSize)
                }
                val _tmpRequestBody: String?
                if (_stmt.isNull(_columnIndexOfRequestBody))
                {
                    _tmpRequestBody = null
                }
                else
                {
                    _tmpRequestBody = _stmt.E0(_columnIndexOfRequestBody)
                }
                // Boolean flags are stored as integers. The value is read as a Long, narrowed to
                // Int, and any nonzero value means true, so 1 gives true and 0 gives false. There
                // is no isNull check, so a NULL here is read by getLong rather than turned into
                // null.
                val _tmpIsRequestBodyEncoded: Boolean
                val _tmp: Int
                // toInt keeps only the low 32 bits, so a stored 4294967296 would narrow to 0 and
                // read as false. The values 0 and 1 are unaffected.
                _tmp = _stmt.getLong(_columnIndexOfIsRequestBodyEncoded).toInt()
                _tmpIsRequestBodyEncoded = _tmp != 0
                // The response code is a nullable Int, unlike the Boolean flags, so a row without
                // a response keeps null here instead of 0.
                val _tmpResponseCode: Int?
                if (_stmt.isNull(_columnIndexOfResponseCode))
                {
                    _tmpResponseCode = null
                }
                else
                {
                    // Narrowed from Long the same way as the flags. For example, a stored 404
                    // gives 404.
                    _tmpResponseCode = _stmt.getLong(_columnIndexOfResponseCode).toInt()
                }
                val _tmpResponseMessage: String?
                if (_stmt.isNull(_columnIndexOfResponseMessage))
                {
                    _tmpResponseMessage = null
                }
                else
                {
                    _tmpResponseMessage = _stmt.E0(_columnIndexOfResponseMessage)
                }
                val _tmpError: String?
                if (_stmt.isNull(_columnIndexOfError))
                {
                    _tmpError = null
                }
                else
                {
                    // The error text is kept independently of the response fields, so a row can
                    // carry an error and still have null response code and message.
                    _tmpError = _stmt.E0(_columnIndexOfError)
                }
                val _tmpResponsePayloadSize: Long?
                if (_stmt.isNull(_columnIndexOfResponsePayloadSize))
                {
                    _tmpResponsePayloadSize = null
                }
                else
                {
                    _tmpResponsePayloadSize = _stmt.getLong(_columnIndexOfResponsePayloadSize)
                }
                val _tmpResponseContentType: String?
                if (_stmt.isNull(_columnIndexOfResponseContentType))
                {
                    _tmpResponseContentType = null
                }
                else
                {
                    _tmpResponseContentType = _stmt.E0(_columnIndexOfResponseContentType)
                }
                val _tmpResponseHeaders: String?
                if (_stmt.isNull(_columnIndexOfResponseHeaders))
                {
                    _tmpResponseHeaders = null
                }
                else
                {
                    _tmpResponseHeaders = _stmt.E0(_columnIndexOfResponseHeaders)
                }
                val _tmpResponseHeadersSize: Long?
                if (_stmt.isNull(_columnIndexOfResponseHeadersSize))
                {
                    _tmpResponseHeadersSize = null
                }
                else
                {
                    _tmpResponseHeadersSize = _stmt.getLong(_columnIndexOfResponseHeadersSize)
                }
                val _tmpResponseBody: String?
                if (_stmt.isNull(_columnIndexOfResponseBody))
                {
                    _tmpResponseBody = null
                }
                else
                {
                    _tmpResponseBody = _stmt.E0(_columnIndexOfResponseBody)
                }
                // Same integer-to-Boolean rule as the request flag: a nonzero stored value means
                // the response body is marked encoded.
                val _tmpIsResponseBodyEncoded: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsResponseBodyEncoded).toInt()
                _tmpIsResponseBodyEncoded = _tmp_1 != 0
                // This is the only binary column here. getBlob returns the stored bytes, and null
                // is kept when nothing was stored.
                val _tmpResponseImageData: ByteArray?
                if (_stmt.isNull(_columnIndexOfResponseImageData))
                {
                    _tmpResponseImageData = null
                }
                else
                {
                    _tmpResponseImageData = _stmt.getBlob(_columnIndexOfResponseImageData)
                }
                // The GraphQL flag uses the same nonzero-means-true rule. It is never null, even
                // though the operation name below can be.
                val _tmpGraphQlDetected: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfGraphQlDetected).toInt()
                _tmpGraphQlDetected = _tmp_2 != 0
                val _tmpGraphQlOperationName: String?
                if (_stmt.isNull(_columnIndexOfGraphQlOperationName))
                {
                    _tmpGraphQlOperationName = null
                }
                else
                {
                    _tmpGraphQlOperationName = _stmt.E0(_columnIndexOfGraphQlOperationName)
                }
                // Arguments are passed by position, so their order must match the HttpTransaction
                // constructor's parameter order exactly. Adding or reordering a column means
                // updating the index lookup, the read block and this call together.
                _result = HttpTransaction(_tmpId, _tmpRequestDate, _tmpResponseDate, _tmpTookMs,
                        _tmpProtocol, _tmpMethod, _tmpUrl, _tmpHost, _tmpPath, _tmpScheme,
                        _tmpResponseTlsVersion, _tmpResponseCipherSuite, _tmpRequestPayloadSize,
                        _tmpRequestContentType, _tmpRequestHeaders, _tmpRequestHeadersSize,
                        _tmpRequestBody, _tmpIsRequestBodyEncoded, _tmpResponseCode,
                        _tmpResponseMessage, _tmpError, _tmpResponsePayloadSize,
                        _tmpResponseContentType, _tmpResponseHeaders, _tmpResponseHeadersSize,
                        _tmpResponseBody, _tmpIsResponseBodyEncoded, _tmpResponseImageData,
                        _tmpGraphQlDetected, _tmpGraphQlOperationName)
            }
            else
            {
                // No row matched the id, so the caller gets null rather than an exception.
                _result = null
            }
            return _result
        }
        finally
        {
            // Runs whether the method returns a row, returns null or throws, so the prepared
            // statement is released on every path.
            _stmt.close()
        }
    }
}
