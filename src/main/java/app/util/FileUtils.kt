package app.util

import java.io.File

object FileUtils {
    /** Deletes a file, or a directory with all it holds; false when something stayed. */
    fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /** The size of the volume (or partition) that holds [path]; 0 when it can't be read. */
    @JvmStatic
    fun getLength(path: String): Long = File(path).totalSpace

    /** Whether both name the same file once links and relative parts are resolved. */
    @JvmStatic
    fun isSameFile(a: File, b: File): Boolean = a.canonicalPath == b.canonicalPath

    /** Makes sure the file exists, creating its parent directories first. */
    fun ensureFile(file: File) {
        file.parentFile?.mkdirs()
        if (!file.exists()) {
            file.createNewFile()
        }
    }
}
