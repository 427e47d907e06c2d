/*
 * Read-only contract for a pair made of a string name and value.
 */
package com.belratro.common.entity.bean

interface NameValuePair {
    val name: String

    val value: String

}
