/*
 * Declares a string-keyed store of strings, ints and booleans; each read takes a default, and
 * getBoolean's default is false.
 */
package app.prefs

interface KeyValueStore {
    fun getString(key: String, defValue: String?): String?
    fun putString(key: String, value: String)
    fun remove(key: String)
    fun getInt(key: String, defValue: Int): Int
    fun putInt(key: String, value: Int)
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String, defValue: Boolean = false): Boolean
    fun contains(key: String): Boolean
}
