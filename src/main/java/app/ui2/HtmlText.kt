/*
 * Extension functions that turn HTML strings into clickable text and convert between <br> tags and
 * line breaks. fromHtmlWithSpans marks caller-given ranges with IndexedClickableSpan.
 * fromHtmlWithUrlSpans replaces each link's URLSpan with a UrlClickableSpan that passes the URL to
 * a callback.
 */
package app.ui2

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.Range
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

fun String.fromHtmlWithSpans(
    list: ArrayList<Range<Int>>,
    @ColorInt color: Int,
    function: ((Int) -> Unit)?
) : SpannableStringBuilder{
    val result = SpannableStringBuilder.valueOf(HtmlCompat.fromHtml(this,
        HtmlCompat.FROM_HTML_MODE_COMPACT))
    for ((index, range) in list.withIndex()) {
        // Ranges index the parsed text, not the HTML source. A range with a negative start or an
        // end past the text is skipped, but it still uses up its index, so the callback always
        // gets the range's position in list.
        if (range.lower < 0 || range.upper > result.length) {
            continue
        }

        val span = IndexedClickableSpan(index, function)
        result.setSpan(span, range.lower, range.upper, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A color of 0 adds no color span, but the click span is still set.
        if (color != 0) {
            val styleSpan = ForegroundColorSpan(color)
            result.setSpan(styleSpan, range.lower, range.upper, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    return result
}


fun String.fromHtmlWithUrlSpans(function: ((url: String) -> Unit)?) : SpannableStringBuilder{
    val result = SpannableStringBuilder.valueOf(HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT))
    result.getSpans(0, result.length, URLSpan::class.java).forEach { span ->
        result.setSpan(
            UrlClickableSpan(function, span),
            result.getSpanStart(span),
            result.getSpanEnd(span),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        result.removeSpan(span)
    }
    return result
}


/**
 * Only the exact lowercase "<br>" matches; "<br/>" and "<BR>" stay unchanged.
 */
fun String.brToNewline(): String =
    Regex("(<br>)").replace(this, LineBreakReplacer.instance)

fun String.newlineToBr(): String =
    Regex("[\\f\\r\\n]").replace(this, "<br>")
