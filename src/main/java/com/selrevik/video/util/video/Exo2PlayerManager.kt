package com.selrevik.video.util.video

import android.content.Context
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.video.VideoSize
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.io.FileDescriptor
import java.io.IOException

/**
 * The ExoPlayer engine for GSYVideoManager: each video plays in a new ExoPlayer behind the
 * IMediaPlayer interface the manager drives. Seeks can be told how to snap to key frames.
 */
class Exo2PlayerManager : IPlayerManager {
    private var mediaPlayer: ExoMediaPlayer? = null

    override fun getMediaPlayer(): IMediaPlayer? = mediaPlayer

    override fun initVideoPlayer(
        context: Context,
        url: String,
        headers: Map<String, String>?,
        looping: Boolean,
        speed: Float
    ) {
        mediaPlayer = ExoMediaPlayer(context).apply {
            setDataSource(context, Uri.parse(url), headers)
            setLooping(looping)
            setSpeed(speed)
            prepareAsync()
        }
    }

    override fun showDisplay(surface: Surface?) {
        mediaPlayer?.setSurface(surface)
    }

    override fun setSpeed(speed: Float) {
        mediaPlayer?.setSpeed(speed)
    }

    override fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun setSeekParameter(parameters: SeekParameters) {
        mediaPlayer?.setSeekParameters(parameters)
    }

    /**
     * ExoPlayer seen as an IMediaPlayer. The first READY state reports prepared; later BUFFERING
     * and READY report buffering start and end, and READY after a seek reports its completion.
     */
    class ExoMediaPlayer(private val context: Context) : IMediaPlayer, Player.Listener {
        private val player: ExoPlayer = ExoPlayer.Builder(context).build()
        private var surfaceHolder: SurfaceHolder? = null
        private var prepared = false
        private var buffering = false
        private var seeking = false
        private var preparedListener: IMediaPlayer.OnPreparedListener? = null
        private var completionListener: IMediaPlayer.OnCompletionListener? = null
        private var bufferingUpdateListener: IMediaPlayer.OnBufferingUpdateListener? = null
        private var seekCompleteListener: IMediaPlayer.OnSeekCompleteListener? = null
        private var videoSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener? = null
        private var errorListener: IMediaPlayer.OnErrorListener? = null
        private var infoListener: IMediaPlayer.OnInfoListener? = null

        init {
            player.addListener(this)
        }

        override fun setDataSource(context: Context, uri: Uri) {
            setDataSource(context, uri, null)
        }

        override fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) {
            val http = DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers ?: emptyMap())
            val factory = DefaultMediaSourceFactory(DefaultDataSource.Factory(context, http))
            player.setMediaSource(factory.createMediaSource(MediaItem.fromUri(uri)))
        }

        override fun setDataSource(fd: FileDescriptor) {
            throw IOException("ExoPlayer plays uris, not file descriptors")
        }

        override fun setDataSource(path: String) {
            setDataSource(context, Uri.parse(path), null)
        }

        override fun prepareAsync() {
            player.prepare()
        }

        override fun start() {
            player.play()
        }

        override fun stop() {
            player.stop()
        }

        override fun pause() {
            player.pause()
        }

        override fun seekTo(msec: Long) {
            seeking = true
            player.seekTo(msec)
        }

        override fun release() {
            player.removeListener(this)
            player.release()
        }

        override fun reset() {
            player.stop()
            player.clearMediaItems()
            prepared = false
        }

        override fun isPlaying(): Boolean = player.isPlaying

        override fun getCurrentPosition(): Long = player.currentPosition

        override fun getDuration(): Long = player.duration.takeIf { it != C.TIME_UNSET } ?: 0L

        override fun getVideoWidth(): Int = player.videoSize.width

        override fun getVideoHeight(): Int = player.videoSize.height

        override fun setDisplay(sh: SurfaceHolder?) {
            surfaceHolder = sh
            player.setVideoSurfaceHolder(sh)
        }

        override fun setSurface(surface: Surface?) {
            player.setVideoSurface(surface)
        }

        override fun setLooping(looping: Boolean) {
            player.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        }

        override fun setScreenOnWhilePlaying(screenOn: Boolean) {
            surfaceHolder?.setKeepScreenOn(screenOn)
        }

        override fun setVolume(leftVolume: Float, rightVolume: Float) {
            player.volume = (leftVolume + rightVolume) / 2
        }

        fun setSpeed(speed: Float) {
            player.setPlaybackSpeed(speed)
        }

        fun setSeekParameters(parameters: SeekParameters) {
            player.setSeekParameters(parameters)
        }

        override fun setOnPreparedListener(listener: IMediaPlayer.OnPreparedListener?) {
            preparedListener = listener
        }

        override fun setOnCompletionListener(listener: IMediaPlayer.OnCompletionListener?) {
            completionListener = listener
        }

        override fun setOnBufferingUpdateListener(listener: IMediaPlayer.OnBufferingUpdateListener?) {
            bufferingUpdateListener = listener
        }

        override fun setOnSeekCompleteListener(listener: IMediaPlayer.OnSeekCompleteListener?) {
            seekCompleteListener = listener
        }

        override fun setOnVideoSizeChangedListener(listener: IMediaPlayer.OnVideoSizeChangedListener?) {
            videoSizeChangedListener = listener
        }

        override fun setOnErrorListener(listener: IMediaPlayer.OnErrorListener?) {
            errorListener = listener
        }

        override fun setOnInfoListener(listener: IMediaPlayer.OnInfoListener?) {
            infoListener = listener
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> if (prepared && !buffering) {
                    buffering = true
                    infoListener?.onInfo(this, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0)
                }
                Player.STATE_READY -> {
                    if (!prepared) {
                        prepared = true
                        preparedListener?.onPrepared(this)
                    } else if (buffering) {
                        buffering = false
                        infoListener?.onInfo(this, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0)
                    }
                    if (seeking) {
                        seeking = false
                        seekCompleteListener?.onSeekComplete(this)
                    }
                }
                Player.STATE_ENDED -> completionListener?.onCompletion(this)
                else -> {}
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            bufferingUpdateListener?.onBufferingUpdate(this, player.bufferedPercentage)
        }

        override fun onPlayerError(error: PlaybackException) {
            errorListener?.onError(this, IMediaPlayer.MEDIA_ERROR_UNKNOWN, error.errorCode)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoSizeChangedListener?.onVideoSizeChanged(this, videoSize.width, videoSize.height, 1, 1)
        }
    }
}
