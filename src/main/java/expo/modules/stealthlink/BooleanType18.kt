/*
 * Supplies the KType that Reflection.typeOf builds from the primitive boolean class, Boolean.TYPE.
 */
package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object BooleanType18 : Function0<KType> {
    override fun invoke(): KType = Reflection.typeOf(java.lang.Boolean.TYPE)
}
