package app.prefs

import com.tencent.mmkv.MMKV

class MmkvStore(
    val mmkv: MMKV,
) : KeyValueStore {
    override fun getString(key: String, defValue: String?): String? =
        mmkv.c(key, defValue)

    override fun putString(key: String, value: String) {
        mmkv.e(key, value)
    }

    override fun remove(key: String) {
        mmkv.remove(key)
    }

    /**
     * This MMKV call takes the default first and the key second, the reverse of this interface.
     */
    override fun getInt(key: String, defValue: Int): Int =
        mmkv.b(defValue, key)

    override fun putInt(key: String, value: Int) {
        // The value also comes before the key here.
        mmkv.d(value, key)
    }

    override fun putBoolean(key: String, value: Boolean) {
        mmkv.f(key, value)
    }

    override fun contains(key: String): Boolean = mmkv.a(key)
}
