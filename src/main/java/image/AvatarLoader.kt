package image

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Loads a user's avatar (or another round icon) into a Fresco view, cut to a circle.
 */
object AvatarLoader {
    fun load(view: SimpleDraweeView, url: String?) {
        view.hierarchy.roundingParams = RoundingParams.asCircle()
        ImageLoader.load(view, url)
    }
}
