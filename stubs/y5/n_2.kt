// Stand-in for minified Kotlin names the first commit imports: y5.n_2 is KType, and
// y5.p_2.c.d(t) is KTypeProjection.invariant(t), from kotlin-stdlib.
package y5

import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

typealias n_2 = KType

object p_2 {
    object c {
        fun d(t: KType): KTypeProjection = KTypeProjection.invariant(t)
    }
}
