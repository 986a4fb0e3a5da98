/*
 * Carries the app-wide configuration answer on top of the common status envelope, so isSucceed
 * works as for any response.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.Ad

/**
 * Every part defaults to null, so callers must check each part before using it.
 */
class GlobalConfigResponse(
    val configs: Configs? = null,
    val notices: List<Notice>? = null,
    val commercials: List<Ad>? = null,
    val goodUrl: String? = null
) : BaseResponse() {

    /** searchSuggestions is a comma-separated list. */
    class Configs(
        val searchSuggestions: String? = null,
        val playDownloadLimit: Int = 0,
        val midNightSetting: Int = 0,
        val contact: String = "",
        val shareDescription: String = "",
        val shareUrl: String = "",
        val website: String = "",
        val findPwdUrl: String? = null
    )
}
