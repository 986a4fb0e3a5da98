package app.bitmap.decode

import androidx.core.util.Pools
import com.facebook.common.memory.DecodeBufferHelper
import java.nio.ByteBuffer
import pools.PoolFactory

object BufferPoolFactory {

    @JvmStatic
    fun createBufferPool(poolFactory: PoolFactory): Pools.Pool<ByteBuffer> {
        val maxSize = poolFactory.config.bufferParams.maxBufferCount
        // The pool is filled to capacity up front, so the first maxBufferCount acquires need no
        // allocation. A size of zero or less makes the pool constructor throw.
        return Pools.SynchronizedPool<ByteBuffer>(maxSize).apply {
            repeat(maxSize) {
                release(ByteBuffer.allocate(DecodeBufferHelper.b))
            }
        }
    }
}
