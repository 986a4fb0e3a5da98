package app.ui2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.utils.ActivityCompatHelper

class GlideImageEngine : ImageEngine {
    companion object {
        var instance: GlideImageEngine? = null
    }

    /**
     * load image
     *
     * @param context context
     * @param url     resource url
     * @param imageView
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // A rejected context returns before any request is made, so no image is set.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Load image list
     *
     * @param context context
     * @param url     resource url
     * @param imageView
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid thumbnails decode at 200x200 and are center-cropped.
        Glide.with(context).load(url).override(200, 200).centerCrop().placeholder(R.drawable.ps_image_placeholder).into(imageView)
    }

    /**
     * Load album cover
     *
     * @param context context
     * @param url     resource url
     * @param imageView
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Covers decode as bitmaps at 180x180; CenterCrop runs before the rounded corners.
        Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(0.5f).transform(CenterCrop(), RoundedCorners(8)).placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * Load image bitmap
     *
     * @param context context
     * @param url     resource url
     */
    fun loadImageBitmap(
        context: Context,
        url: String,
        w: Int,
        h: Int,
        call: OnCallbackListener<Bitmap?>
    ) {
        // If the context is rejected the callback is never invoked, so callers get neither a
        // bitmap nor null.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        val requestBuilder = Glide.with(context).asBitmap().override(w, h).load(url)
        requestBuilder.into(BitmapLoadCallback(call))
    }

    /** The preview's large images: the bitmap at most maxWidth x maxHeight, set on the view. */
    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        loadImageBitmap(context, url, maxWidth, maxHeight) { imageView.setImageBitmap(it) }
    }

    /**
     * Pause image loading
     *
     * @param context context
     */
    override fun pauseRequests(context: Context) {
        // Unlike the loads, pause and resume skip the context check.
        Glide.with(context).pauseRequests()
    }

    /**
     * Recovering image loading
     *
     * @param context context
     */
    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    /**
     * A null listener silently drops both success and failure results.
     */
    class BitmapLoadCallback(private val listener: OnCallbackListener<Bitmap?>?) :
        CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            if (listener != null) {
                listener.onCall(resource)
            }
        }

        /**
         * Failure is reported as onCall(null), so listeners must handle a null bitmap.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (listener != null) {
                listener.onCall(null)
            }
        }

        /**
         * No bitmap is kept from onResourceReady, so nothing needs releasing here.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}
