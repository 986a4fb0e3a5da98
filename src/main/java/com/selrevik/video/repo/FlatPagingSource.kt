/*
 * Pages whose items are the response list itself, passed through unchanged.
 */
package com.selrevik.video.repo

import android.os.Parcelable

import transform.ResponseTransform

import com.selrevik.video.bean.netapi.BaseMoreResponse

abstract class FlatPagingSource<P : Parcelable, PR : BaseMoreResponse<P>> :
    BasePagingSource<P, P, PR>(ResponseTransform { it.list }) {
}
