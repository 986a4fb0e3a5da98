/*
 * Wraps a Gson the caller passes in. fromJsonList builds the List-of-clazz type at runtime, so the
 * elements come back as clazz and not as generic maps.
 */
package app.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AdJsonUtils {
    val defaultGson: Gson = Gson()

    fun <T> fromJson(json: String?, clazz: Class<T>, gson: Gson): T = gson.fromJson(json, clazz)

    fun toJson(obj: Any?, gson: Gson): String = gson.toJson(obj)

    /** An empty list for null or empty JSON. */
    fun <T> fromJsonList(json: String?, clazz: Class<T>, gson: Gson): List<T> {
        if (json.isNullOrEmpty()) return emptyList()
        return gson.fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
    }
}
