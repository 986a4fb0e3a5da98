/*
 * Returns the byte size of a file, or recursively sums all files under a directory; a directory
 * whose listing fails (listFiles null) counts as zero, as does an empty one.
 */
package app.util

import java.io.File

object FileUtil {
    fun calculateFileSize(file: File): Long {
        if (file.isFile) {
            return file.length()
        }
        var totalSize = 0L
        val files = file.listFiles()
        if (files != null) {
            for (subFile in files) {
                totalSize += if (subFile.isDirectory) {
                    calculateFileSize(subFile)
                } else {
                    subFile.length()
                }
            }
        }
        return totalSize
    }
}
