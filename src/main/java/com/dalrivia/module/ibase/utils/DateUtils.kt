package com.dalrivia.module.ibase.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /** Current time in milliseconds. */
    @JvmStatic
    fun getTimesTampInMS(): Long = System.currentTimeMillis()

    /** Current date and time as "yyyy-MM-dd HH:mm:ss", for logs. */
    @JvmStatic
    fun currentDataTime(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

    /** The four-digit year of a millisecond time. */
    fun getYear(timeMillis: Long): String =
        SimpleDateFormat("yyyy", Locale.getDefault()).format(Date(timeMillis))
}
