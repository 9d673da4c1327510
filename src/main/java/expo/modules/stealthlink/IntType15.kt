/*
 * Supplies a KType for Int's primitive class; javaPrimitiveType is non-null for Int, so the !!
 * never fails.
 */
package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object IntType15 : Function0<KType>
    {
        override fun invoke(): KType = Reflection.typeOf(Int::class.javaPrimitiveType!!)
    }
