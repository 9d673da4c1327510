/*
 * Returns the result of Stealthlink.statusJSON() directly, without reading any element of args.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class StatusJsonFunction : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        return Stealthlink.statusJSON()
    }
}
