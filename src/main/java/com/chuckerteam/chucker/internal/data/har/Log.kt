/*
 * Gson-mapped root object of a HAR export. The secondary constructor builds it from captured HTTP
 * transactions: it maps each one to its own Entry, in list order, and sets the format version. The
 * optional fields stay null unless the primary constructor is used.
 */
package com.chuckerteam.chucker.internal.data.har

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.data.har.log.Browser
import com.chuckerteam.chucker.internal.data.har.log.Creator
import com.chuckerteam.chucker.internal.data.har.log.Entry
import com.chuckerteam.chucker.internal.data.har.log.Page
import com.google.gson.annotations.SerializedName

/**
 * This class defines HAR Log object.
 */
internal data class Log(
    @SerializedName("version") private val version: String,
    @SerializedName("creator") private val creator: Creator,
    @SerializedName("browser") private val browser: Browser? = null,
    @SerializedName("pages") private val pages: List<Page>? = null,
    @SerializedName("entries") private val entries: List<Entry>,
    @SerializedName("comment") private val comment: String? = null
) {

    /**
     * Browser, pages and comment keep their null defaults. An empty transaction list gives an
     * empty entries list, not null, so the required field is always set.
     */
    constructor(
        transactions: List<HttpTransaction>,
        creator: Creator
    ) : this(
        version = "1.2",
        creator = creator,
        entries = transactions.map { Entry(it) }
    )
}
