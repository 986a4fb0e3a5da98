/*
 * Extension functions that attach an overlaid danmaku view to VideoPlayer. initDanmaku builds the
 * DanmakuContext and, if a danmaku file is set, reads it through getIsStream and createParser into
 * danmuParser. onPrepareDanmaku then prepares the view with that parser and context. The prepared
 * callback starts drawing, applies any seek stored in danmakuStartSeekPosition and matches
 * visibility to danmaKuShow. The pause and seek helpers act only on a prepared view, and the
 * resume helper only on one that is both prepared and paused.
 */
package com.selrevik.video.wigets.gsyvideo

import android.annotation.SuppressLint
import android.util.Log
import com.selrevik.video.util.BiliDanmukuParser
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.loader.IllegalDataException
import master.flame.danmaku.danmaku.loader.android.BiliDanmakuLoader
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

fun VideoPlayer.createParser(stream: InputStream?): BaseDanmakuParser {

    // A missing stream yields a parser whose parse returns an empty Danmakus, so callers always
    // get a usable parser.
    if (stream == null) {
        return object : BaseDanmakuParser() {
            override fun parse(): Danmakus {
                return Danmakus()
            }
        }
    }
    // One loader instance is created lazily and shared by every call.
    val loader = BiliDanmakuLoader.instance()
    try {
        loader.load(stream)
    } catch (e: IllegalDataException) {
        e.printStackTrace()
        // Malformed data falls back to the same empty parser through the null branch.
        return createParser(null)
    }

    val parser = BiliDanmukuParser()
    val dataSource = loader.dataSource
    // The parser reads the data source the shared loader was just filled with, so this step must
    // follow load.
    parser.load(dataSource)
    return parser
}


fun VideoPlayer.danmakuOnPause() {
    danmakuView?.takeIf { it.isPrepared }?.pause()
}

fun VideoPlayer.danmakuOnResume() {
    danmakuView?.takeIf { it.isPrepared && it.isPaused }?.resume()
}

fun VideoPlayer.getIsStream(file: File): InputStream? {
    var inputStream: InputStream? = null
    var text: BufferedReader
    try {
        inputStream = FileInputStream(file)
        val inputreader = InputStreamReader(inputStream)
        text = BufferedReader(inputreader)
        var line: String?
        val result = StringBuilder()
        // Lines are joined without separators and wrapped in one <i> element, so the lines
        // <d>a</d> and <d>b</d> become <i><d>a</d><d>b</d></i>.
        result.append("<i>")
        while (text.readLine().also { line = it } != null) {
            result.append(line)
        }
        result.append("</i>")
        inputStream.close()
        // The whole file is held in memory and returned as a byte stream in the platform default
        // charset; the file stream is closed before returning.
        return result.toString().toByteArray().inputStream()

    } catch (e: FileNotFoundException) {
        Log.e(this.javaClass.simpleName, "danmu file doesn't exist.", e)
    } catch (e: IOException) {
        Log.e(this.javaClass.simpleName, "danmu read failed.", e)
    }
    // A missing or unreadable file returns null, which createParser turns into an empty parser.
    return null
}


@SuppressLint("UseSparseArrays")
fun VideoPlayer.initDanmaku() {
    // Both maps are keyed by danmaku type value: key 1 is capped at 5 lines below, and keys 1 and
    // 5 are marked for overlap prevention.
    val maxLinesPair = java.util.HashMap<Int, Int>()
    maxLinesPair[1] = 5
    val overlappingEnablePair = java.util.HashMap<Int, Boolean>()
    overlappingEnablePair[1] = true
    overlappingEnablePair[5] = true

    // 设置弹幕样式
    val config = DanmakuContext.create()
    config.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3.0f)
    // 关闭重复合并
    config.setDuplicateMergingEnabled(false)
    // 滚动速度
    config.setScrollSpeedFactor(1.2f)
    // 字体缩放
    config.setScaleTextSize(1.2f)
    config.setCacheStuffer(SpannedCacheStuffer(), null)
    // 最大显示行数
    config.setMaximumLines(maxLinesPair)
    // 防重叠
    config.preventOverlapping(overlappingEnablePair)

    danmakuContext = config

    if (danmakuView != null) {
        // 设置解析器
        if (mDumakuFile != null) {
            // The parser is built only when a file is already set; otherwise danmuParser keeps
            // whatever value it had.
            val istream = getIsStream(mDumakuFile!!)
            danmuParser = createParser(istream)
        }


        danmakuView!!.setCallback(object : DrawHandler.Callback {
            override fun updateTimer(timer: DanmakuTimer) {}
            override fun drawingFinished() {}
            override fun danmakuShown(danmaku: BaseDanmaku) {}
            override fun prepared() {
                if (danmakuView != null) {
                    danmakuView!!.start()
                    // The value -1 means no seek is pending; resetting it after use makes a stored
                    // start position apply only once.
                    if (danmakuStartSeekPosition != -1L) {
                        resolveDanmakuSeek(this@initDanmaku, danmakuStartSeekPosition)
                        danmakuStartSeekPosition = -1
                    }
                    resolveDanmakuShow()
                }
            }
        })


        danmakuView!!.enableDanmakuDrawingCache(true)
    }
}


fun VideoPlayer.onPrepareDanmaku(gsyVideoPlayer: VideoPlayer) {
    // Skipped when the view is already prepared or no parser is set.
    gsyVideoPlayer.danmakuView?.takeIf {
        !it.isPrepared && gsyVideoPlayer.getParser() != null
    }?.prepare(gsyVideoPlayer.getParser(), gsyVideoPlayer.danmakuContext)
}


fun VideoPlayer.releaseDanmaku(gsyVideoPlayer: VideoPlayer?) {
    gsyVideoPlayer?.danmakuView?.release()
}

fun VideoPlayer.resolveDanmakuSeek(gsyVideoPlayer: VideoPlayer, time: Long) {
    // The seek is skipped until hadHadPlay() returns true and the view is prepared, so an earlier
    // call has no effect here.
    if (hadHadPlay()) {
        gsyVideoPlayer.danmakuView?.takeIf { it.isPrepared }?.seekTo(time)
    }
}

fun VideoPlayer.resolveDanmakuShow() {
    // Posting defers the visibility update to the view's message queue, so it runs on the UI
    // thread after the current work finishes.
    post {
        updateDanmakuVisibility(this)
    }
}

/**
 * Shows or hides the view to match danmaKuShow; a null view does nothing.
 */
private fun updateDanmakuVisibility(gsyVideoPlayer: VideoPlayer) {
    if (gsyVideoPlayer.danmaKuShow && gsyVideoPlayer.danmakuView?.isShown == false) {
        gsyVideoPlayer.danmakuView?.show()
    } else if (!gsyVideoPlayer.danmaKuShow && gsyVideoPlayer.danmakuView?.isShown == true) {
        gsyVideoPlayer.danmakuView?.hide()
    }
}

fun VideoPlayer.setDanmaKuStream(danmaKuStream: File?) {
    mDumakuFile = danmaKuStream
    val danmakuView = danmakuView!!
    if (!danmakuView.isPrepared) {
        // Preparation goes through currentPlayer and happens only if that player already has a
        // parser.
        onPrepareDanmaku(currentPlayer as VideoPlayer)
    }
}


/**
 * 弹幕开关
 */
fun VideoPlayer.toggleDanmakuShow() {
    // Flipping the flag alone changes nothing on screen; resolveDanmakuShow then shows or hides
    // the view to match it.
    danmaKuShow = !danmaKuShow
    resolveDanmakuShow()
}
