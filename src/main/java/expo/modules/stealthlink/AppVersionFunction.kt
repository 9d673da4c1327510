/*
 * Returns whatever Stealthlink.appVersion() gives back, without reading any element of args.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class AppVersionFunction : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        return Stealthlink.appVersion()
    }
}
