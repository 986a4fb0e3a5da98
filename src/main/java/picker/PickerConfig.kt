package picker

import android.app.Activity
import com.luck.picture.lib.style.PictureSelectorStyle
import core.AppPaths
import java.io.File

/** The picker's look and the directories its camera, audio and edited files go to. */
object PickerConfig {
    val selectorStyle = PictureSelectorStyle()

    fun mediaOutputDir(): String = dir("media")

    fun audioOutputDir(): String = dir("audio")

    fun editOutputDir(): String = dir("edit")

    fun editOptions(activity: Activity): CropEngine = CropEngine(activity)

    private fun dir(name: String): String = File(AppPaths.workDir, "picker" + File.separator + name).apply { mkdirs() }.absolutePath
}
