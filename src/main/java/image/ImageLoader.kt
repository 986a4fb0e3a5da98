package image

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Loads images into the app's Fresco views.
 */
object ImageLoader {
    /**
     * Loads [url] into [view], decoded at about [width] x [height] pixels when both are given. A
     * null or empty url clears the view.
     */
    fun load(view: SimpleDraweeView, url: String?, width: Int = 0, height: Int = 0) {
        if (url.isNullOrEmpty()) {
            view.setImageURI(null as Uri?)
            return
        }
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).apply {
            if (width > 0 && height > 0) {
                resizeOptions = ResizeOptions(width, height)
            }
        }.build()
        view.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(view.controller)
            .setImageRequest(request)
            .build()
    }
}
