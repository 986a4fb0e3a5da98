/*
 * SourceKey wrapping a File; equality follows the File's equality.
 */
package app.filesource

import java.io.File

data class FileKey(
    val file: File,
) : SourceKey
