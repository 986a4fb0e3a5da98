/*
 * Replaces the picker's camera step. By the camera mode it makes a video or an image output URI
 * with the picker's MediaStore helpers, then starts the matching system capture intent with that
 * URI as EXTRA_OUTPUT, for the fragment's result under requestCode.
 */
package listener

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.luck.picture.lib.utils.MediaStoreUtils

/** The picker's camera cell opens the system camera, writing where the picker looks for the shot. */
class CameraInterceptor : OnCameraInterceptListener {
    override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
        val config = SelectorProviders.getInstance().selectorConfig
        // Any mode other than video takes the image branch.
        val video = cameraMode == SelectMimeType.ofVideo()
        // The URI is created before capture, so the camera app writes the shot straight to it.
        val output = if (video) MediaStoreUtils.createCameraOutVideoUri(fragment.requireContext(), config)
        else MediaStoreUtils.createCameraOutImageUri(fragment.requireContext(), config)
        val action = if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE
        fragment.startActivityForResult(Intent(action).putExtra(MediaStore.EXTRA_OUTPUT, output), requestCode)
    }
}
