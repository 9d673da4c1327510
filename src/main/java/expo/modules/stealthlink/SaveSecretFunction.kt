/*
 * Casts args[0] and args[1] to String, hands both in that order to Stealthlink.saveSecret, then
 * returns Unit rather than any result.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class SaveSecretFunction : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        Stealthlink.saveSecret(
            args[0] as String,
            args[1] as String
        )
        return Unit
    }
}
