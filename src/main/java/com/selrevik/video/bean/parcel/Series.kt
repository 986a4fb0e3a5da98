package com.selrevik.video.bean.parcel

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.parcelize.Parcelize

/**
 * A show. isEpisodes is 1 for a show with episodes, isEpisodesEnd 1 when all of them are out.
 * The lists of languages, sources and resolutions are the choices its plays come in; plays are
 * the episodes. In a download record, serialize() keeps these lists in reserve1 and
 * deserialize() reads them back. Shows are equal when their showIdCodes are.
 */
@Parcelize
class Series(
    var showIdCode: String = "",
    var seriesIdCode: String = "",
    var showTitle: String? = null,
    var showImg: String? = null,
    var showDesc: String? = null,
    var channelId: Int = 0,
    var catId: Int = 0,
    var regionId: Int = 0,
    var showTypeId: Int = 0,
    var postYear: Int = 0,
    var isEpisodes: Int = 0,
    var isEpisodesEnd: Int = 0,
    var episodesTxt: String? = null,
    var episodesUpdateRemark: String? = null,
    var episodesUpdateDesc: String? = null,
    var shareForced: Int = 0,
    var shareTxt: String? = null,
    var shareUrl: String? = null,
    var playLangs: List<FilterLang>? = null,
    var playSources: List<PlaySource>? = null,
    var playResolutions: List<String>? = null,
    var plays: ArrayList<Episode>? = null,
    var dbUpdateMs: Long = 0,
    var reserve1: String? = null
) : Parcelable {

    fun deepCopy(withPlays: Boolean): Series =
        gson.fromJson(gson.toJson(this), Series::class.java).also { if (!withPlays) it.plays = null }

    fun serialize() {
        reserve1 = gson.toJson(Choices(playLangs, playSources, playResolutions))
    }

    fun deserialize() {
        val choices = reserve1?.let { gson.fromJson(it, Choices::class.java) } ?: return
        playLangs = choices.playLangs
        playSources = choices.playSources
        playResolutions = choices.playResolutions
    }

    override fun equals(other: Any?) = other is Series && other.showIdCode == showIdCode

    override fun hashCode() = showIdCode.hashCode()

    override fun toString() = "Series(showIdCode=$showIdCode, showTitle=$showTitle)"

    private class Choices(
        val playLangs: List<FilterLang>? = null,
        val playSources: List<PlaySource>? = null,
        val playResolutions: List<String>? = null
    )

    private companion object {
        val gson = Gson()
    }
}
