/*
 * Builds the navigation request that opens a show's detail page. actionDetail is the only way to
 * create one. Its action id and a fresh Bundle holding both codes are produced on each read.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.ol.R

/**
 * Uses action_detail with the show's code under "seriesIdCode" and the episode's under
 * "episodeIdCode" (null: the show's own choice). Equality and hash come from both codes.
 */
class SeriesDetailFragmentDirections private constructor(
    val seriesIdCode: String,
    val episodeIdCode: String?
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_detail

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("seriesIdCode", seriesIdCode)
            putString("episodeIdCode", episodeIdCode)
        }

    override fun toString(): String {
        return "ActionDetail(seriesIdCode=$seriesIdCode, episodeIdCode=$episodeIdCode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesDetailFragmentDirections) return false
        return seriesIdCode == other.seriesIdCode && episodeIdCode == other.episodeIdCode
    }

    override fun hashCode(): Int {
        // A null episode code adds 0; otherwise the series hash times 31 is added to the episode
        // hash.
        return seriesIdCode.hashCode() * 31 + (episodeIdCode?.hashCode() ?: 0)
    }

    companion object {
        /**
         * Omitting episodeIdCode gives null, so the arguments carry no episode choice.
         */
        fun actionDetail(seriesIdCode: String, episodeIdCode: String? = null): NavDirections =
            SeriesDetailFragmentDirections(seriesIdCode, episodeIdCode)
    }
}
