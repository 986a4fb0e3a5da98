package com.selrevik.video.view.dialog

import android.app.Activity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.viewmodel.PlayerViewModel

/**
 * The episode download sheet of the detail page, for the series the player's view model holds.
 */
class EpDownloadDialog(activity: Activity, val playerViewModel: PlayerViewModel) : BottomSheetDialog(activity)
