/*
 * Exposes the coroutine intrinsics as top-level functions, each forwarding unchanged to the static
 * companion helpers of IntrinsicsKt or SuspendIntrinsicsKt.
 */
package coroutines.internal

import kotlin.coroutines.Continuation

fun <R, T> createCoroutineUnintercepted(
    block: R.(Continuation<T>) -> Any?,
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)

fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = IntrinsicsKt.intercepted(continuation)

fun getCoroutineSuspended(): Any = SuspendIntrinsicsKt.getCoroutineSuspended()
