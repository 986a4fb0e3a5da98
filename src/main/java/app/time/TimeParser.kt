package app.time

object TimeParser {
    /**
     * Parses a time string in "HH:MM:SS" format and converts it to milliseconds.
     * Returns 0 if the string is empty or invalid.
     */
    @JvmStatic
    fun parseDuration(s: String): Int {
        if (s.isEmpty()) return 0
        return try {
            // Fewer than three parts, or a non-numeric part, throws, and that returns 0. Extra
            // parts are ignored. For "01:02:03.5" the total is 3723.5 s, which is truncated to
            // 3723 before scaling, giving 3723000.
            val parts = s.split(":".toRegex()).toTypedArray()
            val hours = parts[0].toDouble()
            val minutes = parts[1].toDouble()
            val seconds = parts[2].toDouble()
            ((hours * 60 + minutes) * 60 + seconds).toInt() * 1000
        } catch (e: Exception) {
            0
        }
    }
}
