package com.selrevik.video.activity

import androidx.lifecycle.Observer
import com.selrevik.video.bean.netapi.BaseResponse

/** The answer to adding the show to the favorites: the loading closes, a success lights the star. */
class PlayerLogicViewFavoriteCreateObserver(private val view: PlayerLogicView) : Observer<Any> {
    override fun onChanged(value: Any) {
        view.loadingView.dismiss()
        if ((value as? BaseResponse)?.isSucceed == true) view.binding.videoView.starButton?.isSelected = true
    }
}

/** The answer to removing the show from the favorites: the loading closes, a success clears the star. */
class PlayerLogicViewFavoriteDestroyObserver(private val view: PlayerLogicView) : Observer<Any> {
    override fun onChanged(value: Any) {
        view.loadingView.dismiss()
        if ((value as? BaseResponse)?.isSucceed == true) view.binding.videoView.starButton?.isSelected = false
    }
}
