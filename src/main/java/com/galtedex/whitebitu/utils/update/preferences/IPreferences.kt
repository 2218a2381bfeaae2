/*
 * Declares a typed key-value store. Overloaded get operators read a key with a default for each
 * type, put writes in the background, putNow writes at once for Boolean and String only, and
 * clear, remove and removeNow delete entries.
 */
package com.galtedex.whitebitu.utils.update.preferences

interface IPreferences {

    operator fun get(key: String, defValue: Boolean): Boolean
    operator fun get(key: String, defValue: Long): Long
    operator fun get(key: String, defValue: String?): String?
    operator fun get(key: String, defValue: Double): Double
    operator fun get(key: String, defValue: Int): Int
    /**
     * Without a default, a missing key reads as an empty set.
     */
    operator fun get(key: String, defValue: Set<String> = setOf()): Set<String>

    fun put(key: String, value: Boolean)
    fun put(key: String, value: Long)
    fun put(key: String, value: String)
    fun put(key: String, value: Double)
    fun put(key: String, value: Int)
    fun put(key: String, value: Set<String>)

    fun putNow(key: String, value: Boolean)
    fun putNow(key: String, value: String)

    fun clear()

    fun remove(key: String)

    fun removeNow(key: String)
}
