/*
 * Calls Stealthlink.checkEntitlementJSON with args[0] cast to String and returns its result
 * unchanged.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class AsyncFunction21 : Function1<Array<Any?>, Any?> {
  override operator fun invoke(args: Array<Any?>) = Stealthlink.checkEntitlementJSON(
    args[0] as String
  )
}
