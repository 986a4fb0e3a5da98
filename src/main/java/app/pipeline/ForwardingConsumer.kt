/*
 * Consumer handed to a producer that relays its callbacks into a ProducerConsumer. Failures and
 * final results are stored on the delegate and then reported to its request listener, progress is
 * copied across, and cancellation only checks that the delegate is closed.
 */
package app.pipeline

import app.reference.ClosableRef
import app.util.Checks
import com.facebook.imagepipeline.producers.b_2
import com.facebook.imagepipeline.producers.d_2

class ForwardingConsumer(
    producerConsumer: ProducerConsumer<Any>,
) : b_2<Any>() {

    val delegate: ProducerConsumer<Any> = producerConsumer

    override fun f() {
        val delegate: ProducerConsumer<Any> = this.delegate
        // Both locks take the same monitor, and JVM monitors are reentrant, so the inner block
        // cannot deadlock.
        synchronized(delegate) {
            val closed: Boolean
            synchronized(delegate) {
                closed = delegate.closed
            }
            // Cancellation is only expected after the data source was closed
            Checks.checkState(closed)
        }
    }

    override fun g(throwable: Throwable) {
        val delegate: ProducerConsumer<Any> = this.delegate
        val context: d_2 = delegate.producerContext
        // The listener hears of the failure only when setFailure returns true.
        if (delegate.setFailure(throwable, context.g)) {
            delegate.requestListener.onRequestFailure(delegate.producerContext, throwable)
        }
    }

    override fun h(i: Int, obj: Any?) {
        val delegate: ProducerConsumer<Any> = this.delegate
        val context: d_2 = delegate.producerContext
        val closeable = delegate as CloseableProducerConsumer<Any>
        val result = ClosableRef.cloneOrNull(obj as ClosableRef<Any>?)
        // Success is reported only when setResult accepts the value and isLast is set, so
        // intermediate results are stored without a listener callback.
        val isLast: Boolean = b_2.d(i)
        if (closeable.setResult(result, isLast, context.g) && isLast) {
            closeable.requestListener.onRequestSuccess(closeable.producerContext)
        }
    }

    override fun i(f: Float) {
        delegate.setProgress(f)
    }
}
