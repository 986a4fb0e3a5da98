package com.selrevik.video.wigets

import app.episode.ui.MultiClickListener
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.concurrent.AppDispatchers
import app.ui2.SendAdStatistics
import com.facebook.drawee.view.SimpleDraweeView
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.parcel.Ad
import image.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A strip of ad images, one under the other at the width of the strip and the ad's own aspect.
 * Hidden while it holds no ads. A tap reports the click and opens the ad's page (the ad branch
 * of MultiClickListener).
 */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        visibility = GONE
    }

    fun setAds(ads: List<Ad>) {
        removeAllViews()
        visibility = if (ads.isEmpty()) GONE else VISIBLE
        val width = resources.displayMetrics.widthPixels
        ads.forEach { ad ->
            val image = SimpleDraweeView(context)
            val height = if (ad.imgWidth > 0) width * ad.imgHeight / ad.imgWidth else LayoutParams.WRAP_CONTENT
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, height))
            ImageLoader.load(image, ad.mediaUrl, ad.imgWidth, ad.imgHeight)
            image.setOnClickListener(MultiClickListener(4, ad, this))
        }
    }
}
