/*
 * Builds a g_2 from the Kotlin Metadata annotation on the receiver's runtime class. It returns
 * null when that annotation is absent or its data1 array is empty, and it passes the metadata
 * version together with the extraInt flag under mask 8.
 */
package app.reflect.jvm

import kotlin.reflect.g_2
import pc.b_2
import pc.i0_2
import pc.j_2
import td.e_2
import yb.c_2

@Suppress("UNCHECKED_CAST")
fun <R> c_2<out R>.toReflectedFunction(): g_2<R>? {
    val annotation = javaClass.getAnnotation(Metadata::class.java) ?: return null

    val data1 = annotation.data1.takeIf(Array<String>::isNotEmpty) ?: return null
    val (nameResolver, proto) = td.g_2.j(data1, annotation.data2)
    val metadataVersion = e_2(annotation.metadataVersion, (annotation.extraInt and 8) != 0)
    val typeTable = proto.m0()
    val descriptor = i0_2.g(javaClass, proto, nameResolver, rd.g_2(typeTable), metadataVersion) { deserializer, function ->
        deserializer.j(function)
    }
    return j_2(b_2.e, descriptor) as g_2<R>
}
