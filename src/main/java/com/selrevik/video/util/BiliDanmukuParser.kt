package com.selrevik.video.util

import android.util.Xml
import com.tencent.mars.xlog.Log
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InputStream

/**
 * Parses Bilibili-style comment XML from the loaded stream: each `<d p="time,type,size,color,...">`
 * element becomes one item shown `time` seconds into the video. Types other than scrolling and
 * top/bottom fixed ones are skipped; for example p="12.5,1,25,16777215" is a white scrolling
 * comment at 12_500 ms.
 */
class BiliDanmukuParser : BaseDanmakuParser() {

    override fun parse(): Danmakus {
        val danmakus = Danmakus()
        val stream = mDataSource?.data() as? InputStream ?: return danmakus
        try {
            val parser = Xml.newPullParser()
            parser.setInput(stream, "UTF-8")
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.name == "d") {
                    val values = parser.getAttributeValue(null, "p")?.split(",")
                    val text = parser.nextText()
                    val type = values?.getOrNull(1)?.toIntOrNull()
                    if (values != null && values.size >= 4 && type in SUPPORTED_TYPES) {
                        danmakus.addItem(BaseDanmaku(type!!).apply {
                            time = ((values[0].toFloatOrNull() ?: 0f) * 1000).toLong()
                            textSize = values[2].toFloatOrNull() ?: 25f
                            // The colour is RGB; it is drawn opaque.
                            textColor = ((values[3].toLongOrNull() ?: 0xFFFFFFL) or 0xFF000000L).toInt()
                            this.text = text
                        })
                    }
                }
                event = parser.next()
            }
        } catch (e: XmlPullParserException) {
            Log.e(TAG, "danmu xml parse failed: $e")
        } catch (e: IOException) {
            Log.e(TAG, "danmu read failed: $e")
        }
        return danmakus
    }

    companion object {
        private const val TAG = "BiliDanmukuParser"
        private val SUPPORTED_TYPES = setOf(
            BaseDanmaku.TYPE_SCROLL_RL, BaseDanmaku.TYPE_FIX_BOTTOM,
            BaseDanmaku.TYPE_FIX_TOP, BaseDanmaku.TYPE_SCROLL_LR
        )
    }
}
