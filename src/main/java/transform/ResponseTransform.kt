package transform

import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse

/**
 * Turns one page response into the items a paging source hands out.
 */
fun interface ResponseTransform<P : Parcelable, V : Parcelable, PR : BaseMoreResponse<P>> {
    fun toItems(response: PR): List<V>?
}
