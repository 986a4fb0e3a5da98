/*
 * A Parcelable response that carries the BaseResponse status and message, plus a url, two counts
 * and a rule string.
 */
package com.selrevik.video.http.response

import android.os.Parcel
import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseResponse

class AcceleratorResponse(
    status: Int,
    msg: String,
    val url: String?,
    val shareCount: Int,
    val completed: Int,
    val rule: String?
): BaseResponse(status, 0, msg) {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AcceleratorResponse> {

            override fun createFromParcel(source: Parcel): AcceleratorResponse {
                return AcceleratorResponse(source)
            }

            override fun newArray(size: Int): Array<AcceleratorResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. The second BaseResponse
     * argument is not parcelled and is always 0. A null msg becomes "".
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()?: "",
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(msg)
        dest.writeString(url)
        dest.writeInt(shareCount)
        dest.writeInt(completed)
        dest.writeString(rule)
    }

    override fun describeContents() = 0
}
