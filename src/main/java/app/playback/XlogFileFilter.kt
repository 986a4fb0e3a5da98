/*
 * Accepts only names ending in ".xlog" (case-sensitive) and ignores the directory.
 */
package app.playback

import java.io.File
import java.io.FilenameFilter

class XlogFileFilter : FilenameFilter {

    override fun accept(dir: File?, name: String): Boolean {
        return name.endsWith(".xlog")
    }

}
