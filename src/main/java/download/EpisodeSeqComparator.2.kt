package download

import com.selrevik.video.bean.parcel.Episode
import kotlin.comparisons.compareValues

class EpisodeSeqComparator : Comparator<Episode> {
    override fun compare(o1: Episode, o2: Episode): Int {
        // Orders episodes by seq, ascending, for getEpisodesById.
        return compareValues(o1.seq, o2.seq)
    }
}
