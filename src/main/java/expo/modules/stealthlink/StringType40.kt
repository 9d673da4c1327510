/*
 * Supplies the KType that Reflection.typeOf builds from the String class, taking no input.
 */
package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object StringType40 : Function0<KType> {
    override fun invoke(): KType = Reflection.typeOf(String::class.java)
}
