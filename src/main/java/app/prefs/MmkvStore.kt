/*
 * Adapts an MMKV instance to KeyValueStore by forwarding each read, write, remove and contains
 * call to MMKV, passing defaults straight through.
 */
package app.prefs

import com.tencent.mmkv.MMKV

class MmkvStore(
    val mmkv: MMKV,
) : KeyValueStore {
    override fun getString(key: String, defValue: String?): String? =
        mmkv.decodeString(key, defValue)

    /**
     * Kotlin picks the encode overload from the parameter's static type, so strings, ints and
     * booleans each reach their own overload.
     */
    override fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    override fun remove(key: String) {
        mmkv.remove(key)
    }

    override fun getInt(key: String, defValue: Int): Int =
        mmkv.decodeInt(key, defValue)

    override fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    override fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        mmkv.decodeBool(key, defValue)

    override fun contains(key: String): Boolean = mmkv.containsKey(key)
}
