package com.selrevik.video.bean.parcel

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One episode (play) of a show in a language, source and resolution. playIdCode is its key, also
 * in the download records. reserve1 keeps the episode id in stored records; episodeId falls back
 * to it when the record carries none. Episodes are equal when their playIdCodes are.
 */
@Parcelize
class Episode(
    var playIdCode: String = "",
    var showIdCode: String = "",
    var episodeIdCode: String? = null,
    var episodeName: String? = null,
    var displayName: String? = null,
    var seq: Int? = null,
    var external: Int = 0,
    var playType: Int = 0,
    var playUrl: String? = null,
    var langId: Int = 0,
    var sourceId: Int = 0,
    var resolution: String? = null,
    var failedReason: Int = 0,
    var dbUpdateMs: Long = 0,
    var reserve1: String? = null,
    @SerializedName("episodeId") private val storedEpisodeId: Int = 0
) : Parcelable {

    val episodeId: Int
        get() = if (storedEpisodeId > 0) storedEpisodeId else reserve1?.toIntOrNull() ?: 0

    fun deepCopy(): Episode = gson.fromJson(gson.toJson(this), Episode::class.java)

    /** The same episode of the show in another language, source or resolution. */
    fun isSameGroup(other: Episode): Boolean =
        showIdCode == other.showIdCode && episodeId > 0 && episodeId == other.episodeId

    override fun equals(other: Any?) = other is Episode && other.playIdCode == playIdCode

    override fun hashCode() = playIdCode.hashCode()

    override fun toString() = "Episode(playIdCode=$playIdCode, showIdCode=$showIdCode, episodeId=$episodeId, displayName=$displayName)"

    private companion object {
        val gson = Gson()
    }
}
