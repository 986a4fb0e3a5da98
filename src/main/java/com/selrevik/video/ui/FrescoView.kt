package com.selrevik.video.ui

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The app's image view: a Fresco drawee, loaded through image.ImageLoader.
 */
open class FrescoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SimpleDraweeView(context, attrs)
