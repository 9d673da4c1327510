package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object StringType2 : Function0<KType> {
    /**
     * Same call as StringType1; both pass the String class to Reflection.typeOf.
     */
    override fun invoke(): KType = Reflection.typeOf(String::class.java)
}
