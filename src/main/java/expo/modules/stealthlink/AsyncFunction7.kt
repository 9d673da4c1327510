package expo.modules.stealthlink

import stealthlink.Stealthlink

import r4.Promise

class AsyncFunction7 : Function2<Array<Any?>, Promise, Unit> {
  override operator fun invoke(args: Array<Any?>, promise: Promise) {
    Stealthlink.pickBest(promise as String)
  }
}
