package expo.modules.stealthlink

import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object StringType1 : Function0<KType> {
    /**
     * Depends only on String::class.java, so repeated calls pass identical input to Reflection.typeOf.
     */
    override fun invoke(): KType = Reflection.typeOf(String::class.java)
}
