/*
 * Orders episodes by their seq value, ascending, using compareValues.
 */
package download

import com.selrevik.video.bean.parcel.Episode
import java.util.Comparator

internal class EpisodeSeqComparator : Comparator<Episode> {

    override fun compare(o1: Episode, o2: Episode): Int {
        return compareValues(o1.seq, o2.seq)
    }

}
