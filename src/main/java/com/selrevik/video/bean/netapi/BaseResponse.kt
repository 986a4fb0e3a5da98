package com.selrevik.video.bean.netapi

import android.os.Parcel
import android.os.Parcelable

/**
 * Envelope of every server answer: {"status", "code", "msg"}. A request succeeded when code is
 * 200, so a response built with no arguments (the stand-in for a failed call) is a failure.
 */
open class BaseResponse(
    val status: Int = 0,
    val code: Int = 0,
    val msg: String = ""
) : Parcelable {

    val isSucceed: Boolean
        get() = code == SUCCEED

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeInt(code)
        dest.writeString(msg)
    }

    override fun describeContents() = 0

    override fun toString(): String = "${javaClass.simpleName}(status=$status, code=$code, msg=$msg)"

    companion object {
        const val SUCCEED = 200

        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseResponse> {
            override fun createFromParcel(source: Parcel): BaseResponse =
                BaseResponse(source.readInt(), source.readInt(), source.readString() ?: "")

            override fun newArray(size: Int): Array<BaseResponse?> = arrayOfNulls(size)
        }
    }
}
