package app.gson

import com.google.gson.Gson

/** The Gson instance the prefs store their JSON with. */
object JsonSerializer {
    val gson: Gson = Gson()
}
