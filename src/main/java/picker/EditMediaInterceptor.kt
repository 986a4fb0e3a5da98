/*
 * Handles the picker's edit request without opening an editor: the current image is cropped at
 * once and the result goes back to the fragment as if an edit screen had returned.
 */
package picker

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import java.io.File

/** The preview's edit button: the image is cropped by [cropEngine] into [outputDir]. */
class EditMediaInterceptor(private val outputDir: String, private val cropEngine: CropEngine) : OnMediaEditInterceptListener {
    override fun onStartMediaEdit(fragment: Fragment, currentLocalMedia: LocalMedia, requestCode: Int) {
        val path = currentLocalMedia.availablePath
        // A content URI is kept as is, and a plain path is wrapped as a file URI, so the content
        // resolver can open either one.
        val src = if (PictureMimeType.isContent(path)) Uri.parse(path) else Uri.fromFile(File(path))
        // The timestamp gives each edit its own file.
        val dest = Uri.fromFile(File(outputDir, "EDIT_" + System.currentTimeMillis() + ".jpg"))
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, cropEngine.crop(src, dest))
    }
}
