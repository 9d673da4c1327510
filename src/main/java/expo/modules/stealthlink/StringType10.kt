package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object StringType10 : Function0<KType> {
    /**
     * Passes the String class to Reflection.typeOf, like the other StringType objects.
     */
    override fun invoke(): KType = Reflection.typeOf(String::class.java)
}
