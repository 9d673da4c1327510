/*
 * Returns Stealthlink.fetchServersJSON() and never reads the argument array.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class AsyncFunctionWithoutArgs1 : Function1<Array<Any?>, Any?> {
  override operator fun invoke(args: Array<Any?>) = Stealthlink.fetchServersJSON()
}
