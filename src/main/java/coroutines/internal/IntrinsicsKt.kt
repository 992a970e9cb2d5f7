/*
 * Builds a coroutine that has not started yet from a suspending block with a receiver, and wraps a
 * continuation with its context's interceptor where one applies. A compiled suspend lambda creates
 * its own state machine. Any other block is wrapped in a small two-step machine that calls the
 * block on the first resume and passes its result on at the second. intercepted works only on the
 * context-carrying wrapper and returns other continuations unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

internal open class IntrinsicsKt {
    companion object {
        @JvmStatic
        fun <R, T> createCoroutineUnintercepted(
            block: R.(Continuation<T>) -> Any?,
            receiver: R, completion: Continuation<T>
        ): Continuation<Unit> {
            // The new coroutine resumes this probed completion, not the raw one, when it finishes.
            val probeCompletion = probeCoroutineCreated(completion)
            // A compiled suspend lambda is already a continuation, so create returns a fresh
            // instance bound to this receiver and completion.
            return if (block is BaseContinuationImpl)
                block.create(receiver, probeCompletion)
            else {
                val context = probeCompletion.context
                // An empty context has no interceptor, so the lighter restricted base is enough;
                // otherwise the context is kept so intercepted() can find a dispatcher.
                if (context === EmptyCoroutineContext)
                    object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                        // 0: block not started, 1: block started, 2: completed
                        private var label = 0

                        override fun invokeSuspend(result: Result<Any?>): Any? =
                            when (label) {
                                0 -> {
                                    // The block gets this object as its continuation, so if it
                                    // suspends, the suspended marker is returned here and the
                                    // later resume arrives with label 1.
                                    label = 1
                                    result.throwOnFailure()
                                    (block as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                                }

                                1 -> {
                                    label = 2
                                    // The second resume carries the block's final value or
                                    // exception; getOrThrow returns the value to completion or
                                    // rethrows the exception.
                                    result.getOrThrow()
                                }

                                else -> error("This coroutine had already completed")
                            }
                    }
                else
                    object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                        // 0: block not started, 1: block started, 2: completed
                        private var label = 0

                        override fun invokeSuspend(result: Result<Any?>): Any? =
                            when (label) {
                                0 -> {
                                    label = 1
                                    result.throwOnFailure()
                                    (block as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                                }

                                1 -> {
                                    label = 2
                                    result.getOrThrow()
                                }

                                else -> error("This coroutine had already completed")
                            }
                    }
            }
        }

        @JvmStatic
        fun <T> intercepted(continuation: Continuation<T>): Continuation<T> =
            (continuation as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: continuation
    }
}
