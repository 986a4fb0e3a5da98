package picker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.engine.CropFileEngine

/**
 * The picker's crop step: the picked image is cut to its largest centred square (an avatar) and
 * handed back to the picker as a crop result.
 */
class CropEngine(private val activity: Activity) : CropFileEngine {
    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>?, requestCode: Int) {
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, crop(srcUri, destinationUri))
    }

    /** Writes the centred square of [src] to [dest] as JPEG; the result carries what the picker reads. */
    fun crop(src: Uri, dest: Uri): Intent {
        val image = activity.contentResolver.openInputStream(src).use { BitmapFactory.decodeStream(it) }
        val side = minOf(image.width, image.height)
        val x = (image.width - side) / 2
        val y = (image.height - side) / 2
        val square = Bitmap.createBitmap(image, x, y, side, side)
        activity.contentResolver.openOutputStream(dest).use { square.compress(Bitmap.CompressFormat.JPEG, 90, it!!) }
        return Intent().putExtra(MediaStore.EXTRA_OUTPUT, dest)
            .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, side).putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, side)
            .putExtra(Crop.EXTRA_OUTPUT_OFFSET_X, x).putExtra(Crop.EXTRA_OUTPUT_OFFSET_Y, y)
            .putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f)
    }
}
