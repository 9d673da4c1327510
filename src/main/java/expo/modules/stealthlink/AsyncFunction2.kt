/*
 * Function object that supplies the reflected Kotlin type of the Expo Promise as a KType.
 */
package expo.modules.stealthlink

import kotlin.reflect.KType
import kotlin.reflect.typeOf

import expo.modules.kotlin.Promise

object AsyncFunction2 : Function0<KType> {
  override fun invoke() = typeOf<Promise>()
}
