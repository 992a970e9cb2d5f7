package app.reflect.jvm

import kotlin.jvm.internal.o0_2
import kotlin.reflect.d_2
import kotlin.reflect.e_2
import kotlin.reflect.o_2
import kotlin.reflect.p_2
import pc.a0_2
import pc.x_2
import vc.f_2

/**
 * Returns the class this classifier is erased to on the JVM: the class itself, or for a type parameter
 * the erasure of its first bound that is neither an interface nor an annotation class, else of its
 * first bound, else Any.
 *
 * Throws a0_2 for any other kind of classifier.
 */
val e_2.jvmErasure: d_2<*>
    get() = when (this) {
        is d_2<*> -> this
        is p_2 -> upperBounds.firstOrNull { upperBound ->
            val classifier = (upperBound as x_2).j().I0().m()
            // A bound that is itself a type parameter is not vc.e_2, so it is reached only through
            // the first-bound fallback below.
            classifier is vc.e_2 && classifier.g() != f_2.INTERFACE && classifier.g() != f_2.ANNOTATION_CLASS
        }?.jvmErasure ?: upperBounds.firstOrNull()?.jvmErasure ?: o0_2.b(Any::class.java)
        else -> throw a0_2("Cannot calculate JVM erasure for type: $this")
    }

/**
 * Returns the JVM erasure of this type's classifier.
 *
 * Throws a0_2 when the type has no classifier.
 */
val o_2.jvmErasure: d_2<*>
    get() = b()?.jvmErasure ?: throw a0_2("Cannot calculate JVM erasure for type: $this")
