// Stand-in for a minified Kotlin name the first commit imports: r5.B_2 is typeOf for a class,
// handing on to kotlin-stdlib's kotlin.jvm.internal.Reflection.
package r5

import kotlin.jvm.internal.Reflection
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

object B_2 {
    fun k(c: Class<*>): KType = Reflection.typeOf(c)
    fun l(c: Class<*>, p: KTypeProjection): KType = Reflection.typeOf(c, p)
}
