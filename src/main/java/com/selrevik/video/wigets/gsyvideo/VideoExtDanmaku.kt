package com.selrevik.video.wigets.gsyvideo

import android.annotation.SuppressLint
import android.util.Log
import com.facebook.imagepipeline.producers.a0_2
import com.selrevik.video.util.BiliDanmukuParser
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.h_2
import qd.b_2
import rd.c
import sd.d_2
import sd.f_2
import sd.j_2
import ud.a_2

/**
 * A null stream yields a stub parser, so callers always receive a non-null parser.
 */
fun VideoPlayer.createParser(stream: InputStream?): a_2 {

    if (stream == null) {
        return object : a_2 {
            override fun parse(): f_2 {
                return f_2(0, false)
            }
        }
    }
    // One loader instance in a0_2.c is created lazily and shared by every call.
    if (a0_2.c == null) {
        a0_2.c = a0_2()
    }
    val loader: qd.a_2 = a0_2.c
    try {
        loader.c(stream)
    } catch (e: b_2) {
        e.printStackTrace()
    }

    val parser = BiliDanmukuParser()
    val dataSource = loader.dataSource
    parser.load(dataSource)
    return parser
}


fun VideoPlayer.danmakuOnPause() {
    danmakuView?.takeIf { it.e() }?.pause()
}

fun VideoPlayer.danmakuOnResume() {
    danmakuView?.takeIf { it.e() && it.d() }?.a()
}

/**
 * The file's lines are joined without line breaks and wrapped in a single <i> root element.
 * Returns null if the file is missing or cannot be read.
 */
fun VideoPlayer.getIsStream(file: File): InputStream? {
    var inputStream: InputStream? = null
    var text: BufferedReader
    try {
        inputStream = FileInputStream(file)
        val inputreader = InputStreamReader(inputStream)
        text = BufferedReader(inputreader)
        var line: String?
        val result = StringBuilder()
        result.append("<i>")
        while (text.readLine().also { line = it } != null) {
            result.append(line)
        }
        result.append("</i>")
        inputStream.close()
        return result.toString().toByteArray().inputStream()

    } catch (e: FileNotFoundException) {
        Log.e(this.javaClass.simpleName, "danmu file doesn't exist.", e)
    } catch (e: IOException) {
        Log.e(this.javaClass.simpleName, "danmu read failed.", e)
    }
    return null
}


@SuppressLint("UseSparseArrays")
fun VideoPlayer.initDanmaku() {
    // Type 1 is limited to 5 lines, and overlapping is allowed for types 1 and 5.
    val maxLinesPair = java.util.HashMap<Int, Int>()
    maxLinesPair[1] = 5
    val overlappingEnablePair = java.util.HashMap<Int, Boolean>()
    overlappingEnablePair[1] = true
    overlappingEnablePair[5] = true

    // 设置弹幕样式
    val config = d_2()
    val styleParams = floatArrayOf(3.0f)
    val displayer = config.h.d
    displayer.n = false
    displayer.p = true
    displayer.r = false
    displayer.c.strokeWidth = 3.0f
    displayer.j = 3.0f
    config.a(d_2.b_2.DANMAKU_STYLE, 2, styleParams)
    // 关闭重复合并
    if (config.e) {
        config.e = false
        config.i.c++
        config.a(d_2.b_2.DUPLICATE_MERGING_ENABLED, false)
    }
    // 滚动速度
    if (config.c_3 != 1.2f) {
        config.c_3 = 1.2f
        val factory = config.k
        val duration = factory.g
        if (duration != null && factory.h != null) {
            if (duration.b != 1.2f) {
                duration.b = 1.2f
                duration.c = (duration.a * 1.2f).toLong()
            }
            factory.d()
        }
        val flags = config.i
        flags.a++
        flags.b++
        config.a(d_2.b_2.SCROLL_SPEED_FACTOR, 1.2f)
    }
    // 字体缩放
    if (config.b != 1.2f) {
        config.b = 1.2f
        val renderer = config.h
        renderer.e.a()
        renderer.d.b.clear()
        val scaledDisplayer = config.h.d
        scaledDisplayer.y = true
        scaledDisplayer.x = 1.2f
        val flags = config.i
        flags.a++
        flags.b++
        config.a(d_2.b_2.SCALE_TEXTSIZE, 1.2f)
    }
    config.h.e(j_2())
    // 最大显示行数
    config.f = true
    val filters = config.j
    // The filter is reused if it is already registered under this name, and created otherwise.
    val maxLinesFilter = filters.c["1018_Filter"] as h_2.e_2?
    (maxLinesFilter ?: filters.c("1018_Filter", false)).b(maxLinesPair)
    config.i.c++
    config.a(d_2.b_2.MAXIMUN_LINES, maxLinesPair)
    // 防重叠
    config.g = true
    val overlapFilters = config.j
    val overlappingFilter = overlapFilters.c["1019_Filter"] as h_2.e_2?
    (overlappingFilter ?: overlapFilters.c("1019_Filter", false)).b(overlappingEnablePair)
    config.i.c++
    config.a(d_2.b_2.OVERLAPPING_ENABLE, overlappingEnablePair)

    danmakuContext = config

    if (danmakuView != null) {
        // 设置解析器
        if (mDumakuFile != null) {
            val istream = getIsStream(mDumakuFile!!)
            setDanmuParser(createParser(istream))
        }


        danmakuView!!.setCallback(object : DrawHandler.b_2 {
            override fun updateTimer(timer: c) {}
            override fun drawingFinished() {}
            override fun danmakuShown(danmaku: rd.a_2) {}
            override fun prepared() {
                if (danmakuView != null) {
                    danmakuView!!.start()
                    // -1 marks that no seek is pending, so a stored start position is applied
                    // once, after start.
                    if (danmakuStartSeekPosition != -1L) {
                        resolveDanmakuSeek(this@initDanmaku, danmakuStartSeekPosition)
                        danmakuStartSeekPosition = -1
                    }
                    resolveDanmakuShow()
                }
            }
        })


        danmakuView!!.g()
    }
}


fun VideoPlayer.onPrepareDanmaku(gsyVideoPlayer: VideoPlayer) {
    // Skipped when e() is true or no parser is set.
    gsyVideoPlayer.danmakuView?.takeIf {
        !it.e() && gsyVideoPlayer.parser != null
    }?.f(gsyVideoPlayer.parser, gsyVideoPlayer.danmakuContext)
}


fun VideoPlayer.releaseDanmaku(gsyVideoPlayer: VideoPlayer?) {
    gsyVideoPlayer?.danmakuView?.release()
}

fun VideoPlayer.resolveDanmakuSeek(gsyVideoPlayer: VideoPlayer, time: Long) {
    // Seeking only happens once playback has started.
    if (hadHadPlay()) {
        gsyVideoPlayer.danmakuView?.takeIf { it.e() }?.b(time)
    }
}

fun VideoPlayer.resolveDanmakuShow() {
    // Posting runs the change on the view's message queue, after the current work.
    post {
        updateDanmakuVisibility(this)
    }
}

/**
 * Each call inverts whatever isShown reports; a null view does nothing.
 */
private fun updateDanmakuVisibility(gsyVideoPlayer: VideoPlayer) {
    if (gsyVideoPlayer.danmakuView?.isShown == false) {
        gsyVideoPlayer.danmakuView?.show()
    } else if (gsyVideoPlayer.danmakuView?.isShown == true) {
        gsyVideoPlayer.danmakuView?.hide()
    }
}

fun VideoPlayer.setDanmaKuStream(danmaKuStream: File?) {
    mDumakuFile = danmaKuStream
    // Requires danmakuView; the !! throws if it is null.
    val danmakuView = danmakuView!!
    if (!danmakuView.e()) {
        onPrepareDanmaku(currentPlayer as VideoPlayer)
    }
}


/**
 * 弹幕开关
 */
fun VideoPlayer.toggleDanmakuShow() {
    danmaKuShow = !danmaKuShow
    resolveDanmakuShow()
}
