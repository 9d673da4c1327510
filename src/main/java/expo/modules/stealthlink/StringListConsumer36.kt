package expo.modules.stealthlink

class StringListConsumer36 : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        // The arguments are only type-checked; nothing is done with them.
        args[0] as String
        // This cast is unchecked: only the List is verified, never the element types.
        args[1] as List<String>
        return Unit
    }
}
