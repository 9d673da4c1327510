package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object StringType22 : Function0<KType> {
    /**
     * Passes the String class to Reflection.typeOf, the same argument as StringType1.
     */
    override fun invoke(): KType = Reflection.typeOf(String::class.java)
}
