package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object StringType37 : Function0<KType> {
    /**
     * Takes no input; each call passes String::class.java to Reflection.typeOf.
     */
    override fun invoke(): KType = Reflection.typeOf(String::class.java)
}
