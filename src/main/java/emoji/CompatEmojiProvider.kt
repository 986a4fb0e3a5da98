/*
 * Supplies the emoji keyboard with one category of 80 emoji keys, each drawn as text by its own
 * drawable. Text in views goes through EmojiCompat once its font has loaded, and through the
 * fallback replacer before then.
 */
package emoji

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Spannable
import androidx.emoji2.text.EmojiCompat
import com.selrevik.video.ol.R
import com.vanniktech.emoji.EmojiProvider
import com.vanniktech.emoji.EmojiReplacer
import com.vanniktech.emoji.emoji.Emoji
import com.vanniktech.emoji.emoji.EmojiCategory

/**
 * The emoji set of the emoji keyboard, drawn with the EmojiCompat font: text is processed by
 * EmojiCompat once its font has loaded, and each key draws its emoji as text.
 */
class CompatEmojiProvider(private val emojiCompat: EmojiCompat) : EmojiProvider, EmojiReplacer {

    override fun getCategories(): Array<EmojiCategory> = arrayOf(SmileysAndPeople)

    override fun replaceWithImages(context: Context, text: Spannable, emojiSize: Float, fallback: EmojiReplacer?) {
        // EmojiCompat can only process after a successful load; until then the fallback does the
        // work, given null as its own fallback so the chain stops there.
        if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            emojiCompat.process(text)
        } else {
            fallback?.replaceWithImages(context, text, emojiSize, null)
        }
    }

    private object SmileysAndPeople : EmojiCategory {
        /**
         * The range is inclusive: 0x1F64F - 0x1F600 + 1 = 80 keys, built once on the object's
         * first use.
         */
        private val emojis: Array<Emoji> = (0x1F600..0x1F64F).map { CompatEmoji(it) }.toTypedArray()

        override fun getEmojis(): Array<Emoji> = emojis

        override fun getIcon(): Int = R.drawable.emoji_googlecompat_category_smileysandpeople

        override fun getCategoryName(): Int = R.string.emoji_category_smileysandpeople
    }

    private class CompatEmoji(codePoint: Int) : Emoji(codePoint, arrayOf(), 0, false) {
        override fun getDrawable(context: Context): Drawable = TextDrawable(unicode)
    }

    private class TextDrawable(private val text: String) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

        override fun draw(canvas: Canvas) {
            // The size follows the bounds, so it is set on each draw: a 50 px tall key draws its
            // text at 40 px.
            paint.textSize = bounds.height() * 0.8f
            // Ascent is negative and descent positive, so subtracting their half-sum centres the
            // glyph vertically: ascent -30 and descent 8 put the baseline 11 px below centre.
            canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        /**
         * Translucent, since the glyph leaves most of the bounds clear.
         */
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
