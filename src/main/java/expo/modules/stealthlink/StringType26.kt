package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object StringType26 : Function0<KType> {
    /**
     * Depends only on String::class.java; repeated calls pass Reflection.typeOf the same argument.
     */
    override fun invoke(): KType = Reflection.typeOf(String::class.java)
}
