/*
 * Calls Stealthlink.logout(), then returns true; if logout throws, nothing is returned.
 */
package expo.modules.stealthlink

import stealthlink.Stealthlink

class LogoutAsync : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        Stealthlink.logout()
        return true
    }
}
