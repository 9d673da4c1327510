package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object StringType44 : Function0<KType> {
    /**
     * Passes String::class.java to Reflection.typeOf, the same argument as StringType42.
     */
    override fun invoke(): KType = Reflection.typeOf(String::class.java)
}
