/*
 * Holds a mutable name and value string pair that can be compared, hashed, cloned and sorted.
 * Equality and hash use both fields.
 */
package com.belratro.common.entity.bean

import java.util.Objects

class BasicNameValuePair(override var name: String, override var value: String): NameValuePair,
    Cloneable, Comparable<BasicNameValuePair> {

    /**
     * Object.clone makes a shallow copy that shares both strings. It works only because the class
     * implements Cloneable.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this.javaClass != other.javaClass) {
            return false
        }
        val pair = other as BasicNameValuePair
        return this.name == pair.name && this.value == pair.value
    }
    override fun hashCode(): Int {
        return Objects.hash(name, value)
    }
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        sb.append("name:'")
        sb.append(name)
        sb.append("'")
        sb.append(", value:'")
        sb.append(value)
        sb.append("'")
        sb.append("]")
        return sb.toString()
    }

    override fun compareTo(another: BasicNameValuePair): Int {
        // Orders by name alone, so the pairs ("a","1") and ("a","2") compare as 0 even though
        // equals returns false.
        return name.compareTo(another.name)
    }

}
