package com.selrevik.video.bean.netapi

/**
 * One page of a list: the items, whether more follow and the key of the next page. reqStart is
 * not sent by the server; the paging source stores the key it asked with.
 */
open class BaseMoreResponse<T>(
    val list: List<T> = emptyList(),
    val hasMore: Boolean = false,
    val start: String? = null
) : BaseResponse() {
    @Transient
    var reqStart: String? = null
}
