/*
 * Returns the marker that a suspending call returns to signal it has suspended instead of
 * finishing with a value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.internal

import kotlin.coroutines.intrinsics.CoroutineSingletons

internal open class SuspendIntrinsicsKt : IntrinsicsKt() {
    companion object {
        @JvmStatic
        fun getCoroutineSuspended(): Any =
            CoroutineSingletons.COROUTINE_SUSPENDED
    }
}
