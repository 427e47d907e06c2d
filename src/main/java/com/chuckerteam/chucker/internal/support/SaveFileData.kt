/*
 * Copies an Okio source into the stream opened for a content URI. It returns whether the copy
 * finished, and logs any failure instead of throwing it.
 */
package com.chuckerteam.chucker.internal.support

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import okio.Source
import okio.buffer
import okio.sink

internal suspend fun saveFileData(
    scope: CoroutineScope,
    resolver: ContentResolver,
    uri: Uri,
    source: Source
): Boolean {
    val result =
        runCatching {
            // If openOutputStream returns null, nothing is written, yet the result still counts as
            // success.
            resolver.openOutputStream(uri)?.use {
                it.sink().buffer().use {
                    it.writeAll(source)
                }
            }
        }
    if (result.isFailure) {
        result.exceptionOrNull()?.let {
            Log.e("Chucker", "Failed to save data to a file", it)
        }
        return false
    }
    return true
}
