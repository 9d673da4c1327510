/*
 * Calls Stealthlink.accountInfoJSON with args[0] as String and returns its result.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class AsyncFunction24 : Function1<Array<Any?>, Any?> {
  override operator fun invoke(args: Array<Any?>) = Stealthlink.accountInfoJSON(
    args[0] as String
  )
}
