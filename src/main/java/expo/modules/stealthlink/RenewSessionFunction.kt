/*
 * Calls Stealthlink.renewSession() for its effect alone and returns Unit, leaving args unread.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class RenewSessionFunction : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        Stealthlink.renewSession()
        return Unit
    }
}
