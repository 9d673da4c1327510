/*
 * Casts args[0] to Boolean and discards it, returning Unit; a null or non-Boolean first argument
 * throws.
 */
package expo.modules.stealthlink

class BooleanConsumer31 : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        args[0] as Boolean
        return Unit
    }
}
