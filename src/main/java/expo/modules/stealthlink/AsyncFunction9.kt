/*
 * Calls Stealthlink.pickBest with args[0] as String and returns its result.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class AsyncFunction9 : Function1<Array<Any?>, Any?> {
  override operator fun invoke(args: Array<Any?>) = Stealthlink.pickBest(
    args[0] as String
  )
}
