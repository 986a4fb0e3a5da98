package app.util

import java.io.File
import java.io.IOException
import java.io.InputStream

object FileUtils {
    /** Deletes a file, or a directory with all it holds; false when something stayed. */
    fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /** The size of the volume (or partition) that holds [path]; 0 when it can't be read. */
    @JvmStatic
    fun getLength(path: String): Long = File(path).totalSpace

    /** The bytes of all files under [path]; 0 when it does not exist. */
    @JvmStatic
    fun getDirSize(path: String): Long = File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }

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

    /** Makes the directory and its parents; throws when it can't be had. */
    fun createDirectory(dir: File) {
        if (!dir.isDirectory && !dir.mkdirs()) {
            throw IOException("can't create directory $dir")
        }
    }

    /** Writes the stream to the file, replacing it; false when that failed. */
    fun writeStream(file: File, input: InputStream): Boolean = try {
        file.parentFile?.mkdirs()
        file.outputStream().use { input.copyTo(it) }
        true
    } catch (e: IOException) {
        false
    }
}
