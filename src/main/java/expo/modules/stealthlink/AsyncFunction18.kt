/*
 * Calls Stealthlink.appLogin with args[0] and args[1], both cast to String, and returns its
 * result.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class AsyncFunction18 : Function1<Array<Any?>, Any?> {
  override operator fun invoke(args: Array<Any?>) = Stealthlink.appLogin(
    args[0] as String,
    args[1] as String
  )
}
