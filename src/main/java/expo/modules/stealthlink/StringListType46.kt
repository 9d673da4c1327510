/*
 * Builds a KType for List with one invariant type argument, itself the KType that
 * Reflection.typeOf makes from String.
 */
package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

object StringListType46 : Function0<KType> {
    override fun invoke(): KType =
        Reflection.typeOf(List::class.java, KTypeProjection.invariant(Reflection.typeOf(String::class.java)))
}
