/*
 * Casts args[0] and args[1] to String, passes both in that order to Stealthlink.retry, and returns
 * its result.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class RetryFunction : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        return Stealthlink.retry(
            args[0] as String,
            args[1] as String
        )
    }
}
