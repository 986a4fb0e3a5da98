/*
 * Function object that ranks files by descending modification time.
 */
package app.playback

import java.io.File

// Orders files newest first.
object FileAgeDescComparator : (File, File) -> Int {

    override fun invoke(o1: File, o2: File): Int {
        // Missing files report 0, so they sort last.
        return o2.lastModified().compareTo(o1.lastModified())
    }
}
