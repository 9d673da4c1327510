/*
 * Function object taking an argument array and an Expo Promise, which calls
 * Stealthlink.accountInfoJSON and returns Unit.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

import expo.modules.kotlin.Promise

class AsyncFunction22 : Function2<Array<Any?>, Promise, Unit> {
  override operator fun invoke(args: Array<Any?>, promise: Promise) {
    Stealthlink.accountInfoJSON(promise as String)
  }
}
