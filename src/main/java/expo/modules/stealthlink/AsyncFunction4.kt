/*
 * Function object taking an argument array and an Expo Promise, which calls
 * Stealthlink.probeServersJSON and returns Unit.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

import expo.modules.kotlin.Promise

class AsyncFunction4 : Function2<Array<Any?>, Promise, Unit> {
  override operator fun invoke(args: Array<Any?>, promise: Promise) {
    Stealthlink.probeServersJSON(promise as String)
  }
}
