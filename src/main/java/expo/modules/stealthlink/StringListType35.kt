package expo.modules.stealthlink

import java.util.List

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

object StringListType35 : Function0<KType> {
    /**
     * The outer class is java.util.List, from the explicit import; the element class is String.
     */
    override fun invoke(): KType =
        Reflection.typeOf(List::class.java, KTypeProjection.invariant(Reflection.typeOf(String::class.java)))
}
