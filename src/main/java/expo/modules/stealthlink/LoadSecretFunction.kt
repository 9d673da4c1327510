/*
 * Casts args[0] to String, passes it to Stealthlink.loadSecret, and returns that call's result.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class LoadSecretFunction : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        return Stealthlink.loadSecret(args[0] as String)
    }
}
