/*
 * Function object that ranks files by descending modification time, newest first.
 */
package app.playback

import java.io.File

object FileAgeDescComparatorAlt : (File, File) -> Int {

    override fun invoke(file1: File, file2: File): Int {
        // Operands are swapped, and missing files (time 0) sort last.
        return file2.lastModified().compareTo(file1.lastModified())
    }
}
