/*
 * Builds logo drawables on demand, each held in a Lazy so the first read of value renders it once
 * and later reads reuse the same drawable. Every entry follows the same steps: make an RGB_565
 * bitmap of a set size, fill it with a light background colour, decode a logo resource, draw it
 * centred, and wrap the bitmap in a BitmapDrawable. The first two entries size their canvas from
 * the screen width; the rest are squares sized in dp.
 */
package app.icon

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import com.selrevik.video.ol.R
import core.AppContext
import screen.ScreenUtils
import app.util.DisplayUtil

object AppIcons {

    /**
     * The canvas is three quarters of the screen width by 256 dp in pixels, so on a
     * 1080-pixel-wide screen it is 810 pixels wide.
     */
    val wideLogoIcon = lazy {
        val width = ScreenUtils.screenWidth() * 3 / 4
        val height = DisplayUtil.dpToPxValue(256)
        // RGB_565 has no alpha channel, so the background fill is fully opaque and each pixel
        // costs 2 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(AppContext.context.resources.getColor(R.color.white_light_2))

        val titleBitmap =
            BitmapFactory.decodeResource(AppContext.context.resources, R.drawable.ic_white_logo_348)
        // These offsets centre the logo. If the decoded logo is larger than the canvas they turn
        // negative and the logo is clipped evenly on both sides; for example, a 900-pixel-wide
        // logo on an 810-pixel canvas gives left -45.
        val left = (bitmap.width - titleBitmap.width) / 2
        val top = (bitmap.height - titleBitmap.height) / 2

        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(titleBitmap, left.toFloat(), top.toFloat(), paint)
        BitmapDrawable(AppContext.context.resources, bitmap)
    }

    /**
     * The canvas is half the screen width by 128 dp, and it draws a different logo resource from
     * wideLogoIcon.
     */
    val halfScreenLogoIcon = lazy {
        val width = ScreenUtils.screenWidth() / 2
        val height = DisplayUtil.dpToPxValue(128)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(AppContext.context.resources.getColor(R.color.white_light_2))

        // decodeResource scales the image for the screen density, so the logo's pixel size varies
        // by device while the canvas is sized separately.
        val titleBitmap =
            BitmapFactory.decodeResource(AppContext.context.resources, R.drawable.ic_white_logo_192)
        val left = (bitmap.width - titleBitmap.width) / 2
        val top = (bitmap.height - titleBitmap.height) / 2

        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(titleBitmap, left.toFloat(), top.toFloat(), paint)

        BitmapDrawable(AppContext.context.resources, bitmap)
    }

    /**
     * From here on, every icon draws the same logo resource and only the square canvas size
     * changes, so smaller canvases crop more of the logo when it is wider than they are.
     */
    val icon256 = lazy {
        val baseLayerDrawableBitmap = Bitmap.createBitmap(
            DisplayUtil.dpToPxValue(256), DisplayUtil.dpToPxValue(256),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(baseLayerDrawableBitmap)
        canvas.drawColor(AppContext.context.resources.getColor(R.color.white_light_2))

        val titleBitmap =
            BitmapFactory.decodeResource(AppContext.context.resources, R.drawable.ic_white_logo_192)
        val left = (baseLayerDrawableBitmap.width - titleBitmap.width) / 2
        val top = (baseLayerDrawableBitmap.height - titleBitmap.height) / 2

        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(titleBitmap, left.toFloat(), top.toFloat(), paint)

        BitmapDrawable(AppContext.context.resources, baseLayerDrawableBitmap)
    }

    /**
     * Same as icon256 on a 192 dp square.
     */
    val icon192 = lazy {
        val baseLayerDrawableBitmap = Bitmap.createBitmap(
            DisplayUtil.dpToPxValue(192), DisplayUtil.dpToPxValue(192),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(baseLayerDrawableBitmap)
        canvas.drawColor(AppContext.context.resources.getColor(R.color.white_light_2))

        val titleBitmap =
            BitmapFactory.decodeResource(AppContext.context.resources, R.drawable.ic_white_logo_192)
        val left =
            (baseLayerDrawableBitmap.width - titleBitmap.width) / 2
        val top =
            (baseLayerDrawableBitmap.height - titleBitmap.height) / 2

        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(
            titleBitmap, left.toFloat(),
            top.toFloat(), paint
        )

        BitmapDrawable(
            AppContext.context.resources,
            baseLayerDrawableBitmap
        )
    }

    /**
     * Same steps on a 128 dp square.
     */
    val icon128 = lazy {
        val baseLayerDrawableBitmap = Bitmap.createBitmap(
            DisplayUtil.dpToPxValue(128), DisplayUtil.dpToPxValue(128),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(baseLayerDrawableBitmap)
        canvas.drawColor(AppContext.context.resources.getColor(R.color.white_light_2))

        val titleBitmap =
            BitmapFactory.decodeResource(AppContext.context.resources, R.drawable.ic_white_logo_192)
        val left =
            (baseLayerDrawableBitmap.width - titleBitmap.width) / 2
        val top =
            (baseLayerDrawableBitmap.height - titleBitmap.height) / 2

        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(
            titleBitmap, left.toFloat(),
            top.toFloat(), paint
        )

        BitmapDrawable(
            AppContext.context.resources,
            baseLayerDrawableBitmap
        )
    }

    /**
     * Same steps on a 96 dp square, the smallest canvas here.
     */
    val icon96 = lazy {
        val baseLayerDrawableBitmap = Bitmap.createBitmap(
            DisplayUtil.dpToPxValue(96), DisplayUtil.dpToPxValue(96),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(baseLayerDrawableBitmap)
        canvas.drawColor(AppContext.context.resources.getColor(R.color.white_light_2))

        val titleBitmap =
            BitmapFactory.decodeResource(AppContext.context.resources, R.drawable.ic_white_logo_192)
        val left =
            (baseLayerDrawableBitmap.width - titleBitmap.width) / 2
        val top =
            (baseLayerDrawableBitmap.height - titleBitmap.height) / 2

        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawBitmap(
            titleBitmap, left.toFloat(),
            top.toFloat(), paint
        )

        BitmapDrawable(
            AppContext.context.resources,
            baseLayerDrawableBitmap
        )
    }

}
