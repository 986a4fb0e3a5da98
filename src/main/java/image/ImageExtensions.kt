package image

import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Loads [uri] into this view, decoded at about [size] pixels square. A "res" uri names a drawable
 * by its id.
 */
fun SimpleDraweeView.load(uri: Uri, size: Int) {
    if (uri.scheme == "res") {
        setActualImageResource(uri.path?.trim('/')?.toIntOrNull() ?: 0)
    } else {
        ImageLoader.load(this, uri.toString(), size, size)
    }
}

/**
 * Loads [url] into this view, decoded at about [width] x [height] pixels; a width of 0 takes the
 * height for both. The flags of the callers' form are not used.
 */
fun SimpleDraweeView.load(url: String?, width: Int, height: Int, flags: Int) {
    val w = if (width > 0) width else height
    ImageLoader.load(this, url, w, height)
}

/** Shows the drawable [res]; the flags of the callers' form are not used. */
fun SimpleDraweeView.loadResource(res: Int, flags: Int) {
    setActualImageResource(res)
}

/** Loads [url] at the view's own size. */
fun SimpleDraweeView.loadUrl(url: String?) {
    ImageLoader.load(this, url)
}
