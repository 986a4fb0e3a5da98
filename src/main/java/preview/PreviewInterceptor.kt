/*
 * Replaces the picker's own preview launch: a preview fragment is built from the tap's state and
 * injected into the hosting activity.
 */
package preview

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.PictureSelectorPreviewFragment
import com.luck.picture.lib.basic.FragmentInjectManager
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener
import com.luck.picture.lib.utils.ActivityCompatHelper

/** A tapped picture opens the picker's own preview page over the grid, once. */
class PreviewInterceptor : OnPreviewInterceptListener {
    override fun onPreview(context: Context, position: Int, totalNum: Int, page: Int, currentBucketId: Long, currentAlbumName: String?, isShowCamera: Boolean, data: ArrayList<LocalMedia>?, isBottomPreview: Boolean) {
        // The cast throws unless the picker hands over a FragmentActivity.
        val activity = context as FragmentActivity
        // The preview is added only while no fragment with its tag exists, so repeated taps do not
        // stack pages.
        if (ActivityCompatHelper.checkFragmentNonExits(activity, PictureSelectorPreviewFragment.TAG)) {
            val preview = PictureSelectorPreviewFragment.newInstance()
            // Every value from the tap, such as position, total, page, album, camera flag and
            // data, is passed through unchanged.
            preview.setInternalPreviewData(isBottomPreview, currentAlbumName, isShowCamera, position, totalNum, page, currentBucketId, data)
            FragmentInjectManager.injectFragment(activity, PictureSelectorPreviewFragment.TAG, preview)
        }
    }
}
