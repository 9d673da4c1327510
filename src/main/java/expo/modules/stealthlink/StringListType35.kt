package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

object StringListType35 : Function0<KType> {
    /**
     * The outer class is List, java.util.List on the JVM; the element class is String.
     */
    override fun invoke(): KType =
        Reflection.typeOf(List::class.java, KTypeProjection.invariant(Reflection.typeOf(String::class.java)))
}
