/*
 * Adds javaType to o_2: d() on it as x_2, else u_2.f(this).
 */
package app.reflect.jvm

import java.lang.reflect.Type
import kotlin.reflect.o_2
import kotlin.reflect.u_2
import pc.x_2

val o_2.javaType: Type
    get() {
        return (this as x_2).d() ?: u_2.f(this)
    }
