/*
 * Runnable whose kind picks one of two jobs, with the three arg fields read differently by each
 * branch. Kind 0 plays an episode on MainActivity, taking arg1 as a String, arg2 as a nullable
 * Episode and arg3 as a Page.
 */
package listeners

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.statistics.Page
import java.io.Serializable
import kotlin.jvm.internal.Ref

class RunnableTask(
    val target: Any,
    val arg1: Serializable?,
    val arg2: Serializable?,
    val arg3: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val b = target as MainActivity
                b.playEpisode(arg1 as String, arg2 as Episode?, arg3 as Page)
            }
            else -> {
                val b = target as EpisodeDownloadFragment
                // Any kind other than 0 launches EpisodeDownloadResumeTask, which runs only while
                // the fragment is at least resumed. It receives the three args cast to
                // Ref.ObjectRef holders.
                b.lifecycleScope.launchWhenResumed(
                    EpisodeDownloadResumeTask(
                        b,
                        arg1 as Ref.ObjectRef<String>,
                        arg2 as Ref.ObjectRef<String>, arg3 as Ref.ObjectRef<Any>
                    )
                )
            }
        }
    }
}
