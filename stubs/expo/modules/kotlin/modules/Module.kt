// Stand-in for Expo's module API (expo-modules-core), which no reachable registry serves: the
// module base class and its definition DSL as the compiled function table calls them, and the
// runtime's side that the host example and the tests use.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.CodedException
import expo.modules.kotlin.Promise
import kotlin.reflect.KType

abstract class Module {
    lateinit var appContext: AppContext

    abstract fun definition(): ModuleDefinitionData

    /** Built once, on first use, as the runtime does when it loads the module. */
    val definitionData: ModuleDefinitionData by lazy { definition() }

    /** Delivered only when the definition declares [name] in Events. */
    fun sendEvent(name: String, body: Map<String, Any?>? = null) {
        if (name in definitionData.events) appContext.onEvent(name, body)
    }
}

class ModuleDefinitionBuilder {
    internal var name = ""
    internal val events = mutableListOf<String>()
    internal var onCreate: () -> Unit = {}
    internal var onDestroy: () -> Unit = {}
    internal val functions = mutableMapOf<String, FunctionDefinition>()

    fun Name(name: String) { this.name = name }
    fun Events(vararg names: String) { events += names }
    fun OnCreate(body: () -> Unit) { onCreate = body }
    fun OnDestroy(body: () -> Unit) { onDestroy = body }

    fun Function(name: String, body: (Array<Any?>) -> Any?, vararg argTypes: () -> KType) {
        functions[name] = FunctionDefinition(argTypes.size) { args, promise -> promise.resolve(body(args)) }
    }

    fun AsyncFunction(name: String, body: (Array<Any?>) -> Any?, vararg argTypes: () -> KType) =
        Function(name, body, *argTypes)

    fun AsyncFunction(name: String, body: (Array<Any?>, Promise) -> Unit, vararg argTypes: () -> KType) {
        functions[name] = FunctionDefinition(argTypes.size, body)
    }
}

class FunctionDefinition(val argCount: Int, val body: (Array<Any?>, Promise) -> Unit)

@Suppress("FunctionName")
fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().apply(block).let {
        ModuleDefinitionData(it.name, it.events.toList(), it.onCreate, it.onDestroy, it.functions.toMap())
    }

class ModuleDefinitionData(
    val name: String,
    val events: List<String>,
    val onCreate: () -> Unit,
    val onDestroy: () -> Unit,
    val functions: Map<String, FunctionDefinition>,
) {
    /**
     * Calls [function] as JavaScript does and gives what an await gives: the result (Unit as
     * null), or a [CodedException] for an unknown name, a wrong argument count, a throw or a
     * rejection.
     */
    fun call(function: String, vararg args: Any?): Any? {
        val f = functions[function]
            ?: throw CodedException("ERR_NO_FUNCTION", "$name has no function '$function'")
        if (args.size != f.argCount) {
            throw CodedException("ERR_ARGUMENT_COUNT",
                "$function takes ${f.argCount} arguments, got ${args.size}")
        }
        var outcome: Result<Any?>? = null
        val promise = object : Promise {
            override fun resolve(value: Any?) { outcome = Result.success(value) }
            override fun reject(code: String, message: String?, cause: Throwable?) {
                outcome = Result.failure(CodedException(code, message, cause))
            }
        }
        try {
            f.body(arrayOf(*args), promise)
        } catch (t: Throwable) {
            throw t as? CodedException ?: CodedException("ERR_FUNCTION_CALL", "$function: ${t.message ?: t}", t)
        }
        val result = outcome ?: throw CodedException("ERR_NOT_SETTLED", "$function settled nothing")
        return result.getOrThrow().takeUnless { it == Unit }
    }
}
