package expo.modules.stealthlink

class BooleanConsumer33 : Function1<Array<Any?>, Any?> {
    /**
     * The unboxed value is discarded; a bad first argument makes the cast throw.
     */
    override fun invoke(args: Array<Any?>): Any? {
        (args[0] as java.lang.Boolean).booleanValue()
        return Unit
    }
}
