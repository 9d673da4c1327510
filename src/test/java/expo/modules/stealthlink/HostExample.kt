/*
 * Runs a script of module calls under Robolectric and prints each call, its result or error code,
 * any tunnel the call built and the events it raised. The test reads a JSON-lines file, turns each
 * line into a function name and arguments, and passes them to JsHost. JsHost plays the Expo
 * runtime: it builds the module with its own AppContext, starts the VPN service when a call asks
 * for it, and drains the main looper so that events are recorded before they are printed.
 */
package expo.modules.stealthlink

import android.app.Application
import android.os.Looper
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.CodedException
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

/**
 * The start: does the Expo runtime's part under Robolectric. It loads the module on the
 * application, runs OnCreate and calls the functions named in a calls file, one JSON array
 * ["name", arg, ...] a line; "$prev" stands for the previous call's result.
 * Run: mvn -q test -Dtest=HostExample -Dcalls=examples/calls.jsonl
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class HostExample {
    @Test
    fun run() {
        // As after the user accepted the system's VPN consent dialog.
        ShadowVpnService.setPrepareResult(null)
        val js = JsHost()
        // The path comes from the calls system property, else from the default; a missing file
        // prints an error and runs no calls.
        val calls = File(System.getProperty("calls") ?: "examples/calls.jsonl")
        if (!calls.isFile) println("! ERR_CALLS_FILE no calls file $calls")
        var prev: Any? = null
        for (line in if (calls.isFile) calls.readLines() else emptyList()) {
            if (line.isBlank()) continue
            // A line that is not a JSON array is reported and skipped, and the lines after it
            // still run.
            val call = try {
                JSONArray(line)
            } catch (e: JSONException) {
                println("! ERR_CALLS_LINE ${e.message}")
                continue
            }
            // "$prev" takes the last successful result, which stays null until a call succeeds; a
            // failed call leaves it unchanged.
            val args = (1 until call.length()).map { i ->
                call.get(i).let { if (it == "\$prev") prev else plain(it) }
            }
            println("> ${call.getString(0)} ${JSONArray(args)}")
            try {
                prev = js.call(call.getString(0), *args.toTypedArray())
                // Strings are printed quoted, so a JSON-text result such as statusJSON shows as
                // one JSON string; other values are wrapped as JSON.
                println("< ${if (prev is String) JSONObject.quote(prev as String) else JSONObject.wrap(prev)}")
            } catch (e: CodedException) {
                // Only CodedException is caught and printed with its code; any other exception
                // ends the test.
                println("! ${e.code} ${e.message}")
            }
            ShadowVpnBuilder.last?.let { println("vpn ${JSONObject(it)}") }
            // Cleared after printing, so the next call prints a tunnel only if that call built
            // one.
            ShadowVpnBuilder.last = null
            js.events.forEach { (name, body) -> println("event $name ${JSONObject(body.orEmpty())}") }
            // Cleared for the same reason, so each call's events are printed once, under that
            // call.
            js.events.clear()
        }
        // Runs OnDestroy so that the module's listener leaves the shared core.
        js.definition.onDestroy()
    }

    /** A JSON value as the JS bridge hands it to Kotlin: arrays as lists, null as null. */
    private fun plain(v: Any?): Any? = when (v) {
        JSONObject.NULL -> null
        is JSONArray -> (0 until v.length()).map { plain(v.get(it)) }
        else -> v
    }
}

/**
 * The Expo runtime's part, for the example and the tests: creates the module with an AppContext
 * on the application, runs OnCreate, calls functions by name, and starts the VPN service a call
 * asked for as Android would.
 */
class JsHost(val app: Application = RuntimeEnvironment.getApplication()) {
    init {
        // Each host is a new app process: the process-wide core starts afresh on this application.
        for ((field, value) in listOf("appContext" to null, "started" to false, "service" to null)) {
            // Resets the core's static fields by reflection: the core lives for the whole JVM,
            // while each Robolectric test gets a new application, so without this the core would
            // keep the previous test's context and service.
            StealthlinkCore::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        }
    }

    /**
     * Every event the module sends, in order, as name and body; callers read this list and clear
     * it.
     */
    val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
    /**
     * The AppContext's event callback appends here, which is how the listener's onState, onLog and
     * onNotify become visible to tests.
     */
    val module = StealthlinkModule().also { m ->
        m.appContext = AppContext(app) { name, body -> events += name to body }
    }
    /**
     * Reading definitionData evaluates definition(); onCreate then runs the OnCreate block, which
     * starts the core and adds the listener.
     */
    val definition = module.definitionData.also { it.onCreate() }
    var service: ServiceController<StealthlinkVpnService>? = null

    /** Calls [name], starts a requested service, then delivers what the main looper holds. */
    fun call(name: String, vararg args: Any?): Any? =
        try { definition.call(name, *args) } finally { settle() }

    /**
     * call runs this in finally, so a requested service start and queued events are handled even
     * when the call throws.
     */
    fun settle() {
        // nextStartedService pops the recorded intent, so each start request is taken only once.
        val intent = shadowOf(app).nextStartedService
        if (intent?.component?.className == StealthlinkVpnService::class.java.name) {
            // create and startCommand run onCreate and onStartCommand in that order, as Android
            // does after startForegroundService.
            service = Robolectric.buildService(StealthlinkVpnService::class.java, intent)
                .create().startCommand(0, 1)
        }
        // Idling runs what was posted to the main thread, such as listener callbacks, before the
        // self-stop check below.
        shadowOf(Looper.getMainLooper()).idle()
        // A service that stopped itself is destroyed, as Android does.
        if (service?.get()?.let { shadowOf(it).isStoppedBySelf } == true) {
            service?.destroy()
            service = null
        }
    }
}
