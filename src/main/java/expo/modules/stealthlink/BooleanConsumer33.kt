package expo.modules.stealthlink

class BooleanConsumer33 : Function1<Array<Any?>, Any?> {
    /**
     * The value is discarded; a bad first argument makes the cast throw.
     */
    override fun invoke(args: Array<Any?>): Any? {
        args[0] as Boolean
        return Unit
    }
}
