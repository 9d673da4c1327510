/*
 * Function object that supplies the reflected Kotlin type of String as a KType.
 */
package expo.modules.stealthlink

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object AsyncFunctionWithPromise4 : Function0<KType> {
  override fun invoke() = typeOf<String>()
}
