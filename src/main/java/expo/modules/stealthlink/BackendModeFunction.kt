/*
 * Returns the result of Stealthlink.backendMode() directly, without reading any element of args.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class BackendModeFunction : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        return Stealthlink.backendMode()
    }
}
