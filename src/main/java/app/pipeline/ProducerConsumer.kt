/*
 * Data source base that, while constructing, copies extras from the producer context, notifies the
 * request listener, and starts the producer with a ForwardingConsumer bound to itself.
 */
package app.pipeline

import app.datasource.BaseDataSource
import app.request.RequestCallbacks
import app.state.CacheHolder
import com.facebook.imagepipeline.producers.c1_2
import com.facebook.imagepipeline.producers.f0_2
import com.facebook.imagepipeline.producers.k1_2

abstract class ProducerConsumer<T>(
    producer: c1_2,
    settableProducerContext: k1_2,
    requestListener: f0_2
) : BaseDataSource<T>() {

    val producerContext: k1_2 = settableProducerContext
    val requestListener: RequestCallbacks = requestListener

    init {
        CacheHolder.isEnabled()
        extras = settableProducerContext.g
        CacheHolder.isEnabled()
        requestListener.b(settableProducerContext)
        CacheHolder.isEnabled()
        // The producer starts last, after both properties above are initialised, since the
        // consumer it receives reads producerContext and requestListener.
        producer.b(ForwardingConsumer(this as ProducerConsumer<Any>), settableProducerContext)
    }

    final override fun close(): Boolean {
        val closed = super.close()
        if (!closed) return false

        // Cancel is reported only when super.close succeeded and the source had not already
        // finished.
        if (!isFinished()) {
            requestListener.onRequestCancel(producerContext)
            producerContext.k()
        }
        return true
    }
}
