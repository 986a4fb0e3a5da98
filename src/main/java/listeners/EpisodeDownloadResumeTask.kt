package listeners

import com.selrevik.video.fragment.EpisodeDownloadFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Writes the disk line of a show's downloads page once it is resumed: what the downloads take,
 * what is free and the volume's size, as texts read off the main thread.
 */
class EpisodeDownloadResumeTask(
    private val fragment: EpisodeDownloadFragment,
    private val cacheSpace: Ref.ObjectRef<String>,
    private val usableSpace: Ref.ObjectRef<String>,
    private val totalSpace: Ref.ObjectRef<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.spaceInfo.text =
            "已下载 : ${cacheSpace.element} 可用空间：${usableSpace.element} 总共：${totalSpace.element}"
    }
}
