// Stand-in for a minified Kotlin name the first commit imports: q5.a_2 is Function0<KType>.
package q5

typealias a_2 = () -> kotlin.reflect.KType
