/*
 * Groups stateless helpers for coroutines, null and range checks, hashing, string escaping and
 * name-based function calls into one singleton. The coroutine helpers read a context element
 * stored under gd.b1_2.b_2.a. The undispatched paths swap a thread-context value in before running
 * a continuation or block, and restore it in a finally block afterwards. The remaining helpers are
 * independent of each other and keep no state.
 */
package app.ui

import android.content.Context
import android.os.Vibrator
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import z4.ha_2

object CoroutineUtils : z1_2 {
    override fun b(): Any? {
        val instance = b2_2.a
        return ha_2.b.b().e()
    }

    @JvmStatic
    fun Context.vibrate() {
        // If the system returns no vibrator service, the method returns quietly; otherwise it
        // vibrates for 300 ms only when the hardware reports a vibrator.
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        if (vibrator.hasVibrator()) vibrator.vibrate(300L)
    }

    @JvmStatic
    fun newEmptyJob(): gd.e1_2 = gd.e1_2(null)

    @JvmStatic
    fun CoroutineContext.cancelJob(cause: CancellationException) {
        // Does nothing when the context holds no element under that key.
        this[gd.b1_2.b_2.a]?.b(cause)
    }

    @JvmStatic
    fun requireNoNulls(vararg elements: Any?) {
        for ((index, element) in elements.withIndex()) {
            // Reports the first null position: for (a, null, b) it throws "at index 1".
            if (element == null) throw NullPointerException("at index $index")
        }
    }

    @JvmStatic
    fun requireNonNullEntry(k: Any?, v: Any?) {
        if (k == null) throw NullPointerException("null key in entry: null=$v")
        if (v == null) throw NullPointerException("null value in entry: $k=null")
    }

    @JvmStatic
    fun requireNonNegative(value: Int, varName: String) {
        require(value >= 0) { "$varName cannot be negative but was: $value" }
    }

    @JvmStatic
    fun CoroutineContext.ensureActive() {
        val job = this[gd.b1_2.b_2.a]
        // A context without the element counts as active; otherwise the value of i() is thrown
        // once isActive is false.
        if (job != null && !job.isActive) throw job.i()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun DispatchedTask<Any?>.resumeWithResult(
        delegate: Continuation<Any?>,
        undispatched: Boolean
    ) {
        val taskState = l()
        // The result is a failure when f(taskState) yields an exception, and otherwise a success
        // wrapping i(taskState).
        val exception = f(taskState)
        val result: Result<Any?> =
            if (exception != null) Result.failure(exception) else Result.success(i(taskState))
        // The undispatched path resumes the inner continuation directly after installing the
        // context's thread value, while the other path hands the result to delegate.
        if (undispatched) {
            val dispatched = delegate as DispatchedContinuation<Any?>
            val cont = dispatched.e
            val ctxValue = dispatched.g
            val context = cont.context
            val oldValue = ld.v_2.c(context, ctxValue)
            val undispatchedCompletion = if (oldValue !== ld.v_2.a_5) gd.z_2.b(cont, context, oldValue) else null
            try {
                dispatched.e.resumeWith(result)
            } finally {
                // The saved value is restored unless a completion object exists and its g0()
                // returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.g0()) {
                    ld.v_2.a(context, oldValue)
                }
            }
        } else {
            delegate.resumeWith(result)
        }
    }

    @JvmStatic
    fun hashInt(hashCode: Int): Int =
        (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()

    @JvmStatic
    fun hashObject(value: Any?): Int = hashInt(value?.hashCode() ?: 0)

    /** Runs [block] with [receiver] and completes [coroutine] with its result unless it suspends. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun runUndispatched(
        coroutine: ld.r_2,
        receiver: ld.r_2,
        block: Function2<*, *, *>
    ): Any? {
        // A thrown exception is wrapped in gd.u_2, so it goes through the same completion path as
        // a normal value.
        val result = try {
            (block as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
        } catch (e: Throwable) {
            gd.u_2(false, e)
        }
        return when {
            result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
            else -> {
                val state = coroutine.R(result)
                // The sentinel gd.i1_2.b is reported as suspension. A gd.u_2 state rethrows its
                // stored throwable, and any other state is unwrapped through gd.i1_2.a.
                if (state === gd.i1_2.b) COROUTINE_SUSPENDED
                else {
                    if (state is gd.u_2) throw state.a
                    gd.i1_2.a(state)
                }
            }
        }
    }

    @JvmStatic
    fun sumInts(values: IntArray): Int {
        var sum = 0
        // Overflow wraps: [Int.MAX_VALUE, 1] sums to Int.MIN_VALUE. An empty array gives 0.
        for (v in values) {
            sum += v
        }
        return sum
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    suspend fun withContextUndispatched(
        context: CoroutineContext,
        value: Any?,
        countOrElement: Any?,
        block: Function2<*, *, *>
    ): Any? = suspendCoroutineUninterceptedOrReturn { continuation ->
        val oldValue = ld.v_2.c(context, countOrElement)
        // The previous thread-context value is restored even when block throws or returns
        // COROUTINE_SUSPENDED.
        try {
            val undispatchedContinuation = kd.y_2(continuation, context)
            (block as Function2<Any?, Any?, Any?>).invoke(value, undispatchedContinuation)
        } finally {
            ld.v_2.a(context, oldValue)
        }
    }

    @JvmStatic
    fun escapeString(value: z4.p6_2): String {
        val builder = StringBuilder(value.h())
        for (i in 0 until value.h()) {
            // Each element becomes a char through its Int value, so escaping works element by
            // element.
            when (val c = value.e(i).toInt().toChar()) {
                '\u0007' -> builder.append("\\a")
                '\b' -> builder.append("\\b")
                '\t' -> builder.append("\\t")
                '\n' -> builder.append("\\n")
                '\u000B' -> builder.append("\\v")
                '\u000C' -> builder.append("\\f")
                '\r' -> builder.append("\\r")
                '\"' -> builder.append("\\\"")
                '\'' -> builder.append("\\\'")
                '\\' -> builder.append("\\\\")
                else -> if (c.code < 32 || c.code > 126) {
                    // Other non-printable codes become a three-digit octal escape of the low 8
                    // bits, so code 200 gives \310; the masks drop any higher bits.
                    builder.append('\\')
                        .append(('0'.code + (c.code ushr 6 and 3)).toChar())
                        .append(('0'.code + (c.code ushr 3 and 7)).toChar())
                        .append(('0'.code + (c.code and  7)).toChar())
                } else {
                    builder.append(c)
                }
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun invokeFunction(
        stateStack: z4.l_2,
        f: z4.t_2,
        m: z4.z3_2,
        params: ArrayList<z4.p_2>
    ): z4.p_2 {
        // A name found in the state stack must resolve to a z4.j_2 to be called; any other value
        // is rejected as not a function.
        if (stateStack.l(f.a)) {
            val state = stateStack.m(f.a)
            if (state is z4.j_2) {
                return state.a(m, params)
            }
            throw java.lang.IllegalArgumentException(
                String.format(
                    "%s is not a function",
                    f.a
                )
            )
        } else {
            // hasOwnProperty is the only fallback. After z4.w4_2.h checks params against the count
            // 1, it answers z4.p_2.c0 if the evaluated first argument's name is in the stack, and
            // z4.p_2.d0 otherwise.
            if ("hasOwnProperty" == f.a) {
                z4.w4_2.h("hasOwnProperty", 1, params)
                return if (stateStack.l(m.b(params[0]).g())) z4.p_2.c0 else z4.p_2.d0
            } else {
                throw java.lang.IllegalArgumentException(
                    String.format(
                        "Object has no function %s",
                        f.a
                    )
                )
            }
        }
    }

    @JvmStatic
    fun round(value: Float): Int = (value + (if (value < 0.0f) -0.5f else 0.5f)).toInt()
}
