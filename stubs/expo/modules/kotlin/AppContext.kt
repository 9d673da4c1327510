// Stand-in for Expo's module API (expo-modules-core), which no reachable registry serves: the
// members this module calls, and the runtime's side that the host example and the tests use.
package expo.modules.kotlin

import android.content.Context

/** What an async function settles; a sync function returns or throws instead. */
interface Promise {
    fun resolve(value: Any?)
    fun reject(code: String, message: String?, cause: Throwable?)
}

/** A failed call as JavaScript sees it: a code and a message. */
class CodedException(val code: String, message: String?, cause: Throwable? = null) :
    Exception(message, cause)

/** The runtime's context: the Android context and where the module's events go. */
class AppContext(
    val reactContext: Context?,
    val onEvent: (name: String, body: Map<String, Any?>?) -> Unit = { _, _ -> },
)
