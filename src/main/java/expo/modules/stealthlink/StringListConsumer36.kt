package expo.modules.stealthlink

import java.util.List

class StringListConsumer36 : Function1<Array<Any?>, Any?> {
    override fun invoke(args: Array<Any?>): Any? {
        // The arguments are only type-checked; nothing is done with them.
        val arg0 = args[0] as String
        // This cast is unchecked: only the List is verified, never the element types.
        val arg1 = args[1] as List<String>
        return Unit
    }
}
