/*
 * Casts args[0] to String, passes it to Stealthlink.setToken, and returns Unit instead of a
 * result.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class SetTokenFunction : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        Stealthlink.setToken(args[0] as String)
        return Unit
    }
}
