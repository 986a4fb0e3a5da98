package image

import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Loads images into the app's Fresco views.
 */
object ImageLoader {
    /**
     * Loads [url] into [view]. [width] x [height] is the size the image is served at; it is decoded
     * at about [drawableWidth] x [drawableHeight] (the size it is shown at, no larger than served)
     * when those are given, else at the served size when that is given. With [alpha] below 1 the
     * view shows at that alpha until the image is set, then fades in. A null or empty url clears
     * the view.
     */
    fun load(
        view: SimpleDraweeView,
        url: String?,
        width: Int = 0,
        height: Int = 0,
        drawableWidth: Int = 0,
        drawableHeight: Int = 0,
        alpha: Float = 1f
    ) {
        if (url.isNullOrEmpty()) {
            view.setImageURI(null as Uri?)
            return
        }
        show(view, Uri.parse(url), decodeSize(width, height, drawableWidth, drawableHeight), alpha)
    }

    /** [load] with the image's corners rounded by [cornerRadius] pixels (0: square). */
    fun loadResizedImage(
        view: SimpleDraweeView,
        url: String?,
        width: Int,
        height: Int,
        drawableWidth: Int,
        drawableHeight: Int,
        cornerRadius: Float = 0f
    ) {
        if (cornerRadius > 0f) view.hierarchy.roundingParams = RoundingParams.fromCornersRadius(cornerRadius)
        load(view, url, width, height, drawableWidth, drawableHeight)
    }

    /** Loads [url] decoded at about [width] x [height], fading in over [fadeDuration] ms when given. */
    fun loadImage(view: SimpleDraweeView, url: String?, width: Int = 0, height: Int = 0, fadeDuration: Int = -1) {
        if (fadeDuration >= 0) view.hierarchy.fadeDuration = fadeDuration
        load(view, url, width, height)
    }

    /**
     * Shows the drawable resource [resId] at about [width] x [height]: through the pipeline in a
     * Fresco view, drawn at that size into a bitmap in any other image view.
     */
    fun loadDrawable(view: ImageView, resId: Int, width: Int, height: Int) {
        if (view is SimpleDraweeView) {
            show(view, UriUtil.getUriForResourceId(resId), decodeSize(width, height, 0, 0), 1f)
            return
        }
        val drawable = ContextCompat.getDrawable(view.context, resId) ?: return
        view.setImageDrawable(
            if (width > 0 && height > 0) BitmapDrawable(view.resources, drawable.toBitmap(width, height)) else drawable
        )
    }

    private fun decodeSize(width: Int, height: Int, drawableWidth: Int, drawableHeight: Int): ResizeOptions? = when {
        drawableWidth > 0 && drawableHeight > 0 -> ResizeOptions(
            if (width > 0) minOf(width, drawableWidth) else drawableWidth,
            if (height > 0) minOf(height, drawableHeight) else drawableHeight
        )
        width > 0 && height > 0 -> ResizeOptions(width, height)
        else -> null
    }

    private fun show(view: SimpleDraweeView, uri: Uri, size: ResizeOptions?, alpha: Float) {
        val request = ImageRequestBuilder.newBuilderWithSource(uri).apply {
            resizeOptions = size
        }.build()
        val builder = Fresco.newDraweeControllerBuilder()
            .setOldController(view.controller)
            .setImageRequest(request)
        if (alpha < 1f) {
            view.alpha = alpha
            builder.controllerListener = FadeIn(view)
        }
        view.controller = builder.build()
    }

    /** Brings a view shown at a lower alpha back to full once its image is set. */
    private class FadeIn(private val view: ImageView) : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            view.animate().alpha(1f).start()
        }
    }
}
