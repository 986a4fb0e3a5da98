/*
 * Contract for an object carrying a map of named extra values; getExtra's result type is chosen by
 * the caller.
 */
package extras

interface ExtrasHolder {

    fun setExtras(params: Map<String, Any?>)

    fun <E> getExtra(key: String): E?

    fun putExtra(value: Any, key: String)

    fun getExtras(): Map<String, Any?>
}
