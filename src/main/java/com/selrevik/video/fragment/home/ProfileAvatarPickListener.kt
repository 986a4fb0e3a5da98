/*
 * Takes images from the picture picker and, for each one with a non-blank cropped path, shows the
 * loading dialog and sets that path as the profile view model's queryKey.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.lifecycleScope
import app.util.StringUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class ProfileAvatarPickListener(private val profileEdit: ProfileEdit) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result ?: return
        val images = result.filter { StringUtils.hasText(it.cutPath) }
        for (image in images) {
            // launchWhenCreated holds the work until the fragment's lifecycle is at least CREATED.
            profileEdit.lifecycleScope.launchWhenCreated {
                profileEdit.loadingDialog.show()
                profileEdit.viewModel.queryKey.value = image.cutPath
            }
        }
    }

    override fun onCancel() {
    }
}
