/*
 * Builds a synchronized pool of decode byte buffers whose capacity comes from the pool factory's
 * thread limit.
 */
package app.bitmap.decode

import androidx.core.util.Pools
import com.facebook.common.memory.DecodeBufferHelper
import java.nio.ByteBuffer
import com.facebook.imagepipeline.memory.PoolFactory

object BufferPoolFactory {

    @JvmStatic
    fun createBufferPool(poolFactory: PoolFactory): Pools.Pool<ByteBuffer> {
        val maxSize = poolFactory.flexByteArrayPoolMaxNumThreads
        return Pools.SynchronizedPool<ByteBuffer>(maxSize).apply {
            // Prefills every slot, so up to maxSize borrowers get a buffer of the recommended
            // decode size before any new buffer is needed.
            repeat(maxSize) {
                release(ByteBuffer.allocate(DecodeBufferHelper.getRecommendedDecodeBufferSize()))
            }
        }
    }
}
