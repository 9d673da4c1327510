/*
 * Holds one engine session for the whole process and acts as its Host, answering engine callbacks
 * with the VPN service, preferences and secure storage. ensureStarted must run first: it records
 * the application context and starts the engine once, and until then the storage calls return
 * empty strings or do nothing. Pushed logs, state and notifications are recorded or forwarded,
 * then re-posted on the main thread to every registered listener, each wrapped in runCatching so
 * one failing listener does not stop the rest. TUN and socket calls need a service registered
 * through attachService.
 */
package expo.modules.stealthlink

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import stealthlink.Host
import stealthlink.Stealthlink

/**
 * Process-wide core: owns the single engine session and bridges the
 * `Host` callbacks to Android services. Listener callbacks are posted
 * to the main thread.
 */
internal object StealthlinkCore : Host {
    private const val TAG = "StealthLink"
    /**
     * With at most 2000 lines kept, memory stays bounded and the oldest lines are dropped first.
     */
    private const val LOG_RING = 2000

    @Volatile private var appContext: Context? = null
    @Volatile private var service: StealthlinkVpnService? = null
    @Volatile var started = false
        private set
    private val main = Handler(Looper.getMainLooper())

    /** Last state snapshot JSON. */
    @Volatile var lastStateJson: String = """{"state":"disconnected","trialSecsLeft":-1}"""
        private set

    // In-process log ring mirrored from pushed lines, capped at LOG_RING entries.
    private val logRing = ArrayDeque<String>()

    interface Listener {
        fun onState(json: String)
        fun onLog(line: String)
        fun onNotify(title: String, body: String)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(l: Listener) = listeners.add(l)
    fun removeListener(l: Listener) = listeners.remove(l)

    fun attachService(s: StealthlinkVpnService) { service = s }
    /**
     * The identity check keeps an older service instance that is being torn down from clearing a
     * newer one that has already attached.
     */
    fun detachService(s: StealthlinkVpnService) { if (service === s) service = null }
    fun context(): Context? = appContext

    /** One-time engine start. Call with application or service context. */
    @Synchronized
    fun ensureStarted(context: Context) {
        // Only the first call sets the context, and it keeps the application context rather than
        // the caller's, so an activity or service is not retained.
        if (appContext == null) appContext = context.applicationContext
        // @Synchronized makes concurrent or repeated calls start the engine at most once; if start
        // throws, started stays false, so a later call tries again.
        if (started) return
        try {
            Stealthlink.start(this)
            started = true
            Log.i(TAG, "engine started")
        } catch (t: Throwable) {
            Log.e(TAG, "engine start failed", t)
            throw t
        }
    }

    /* ----- Host: logs / state / notifications (push) ------------------ */

    override fun onLog(line: String) {
        Log.d(TAG, line)
        synchronized(logRing) {
            logRing.addLast(line)
            // Trimming from the front after each append keeps the newest LOG_RING lines; the lock
            // is needed because recentLogs may read on another thread.
            while (logRing.size > LOG_RING) logRing.removeFirst()
        }
        main.post { listeners.forEach { runCatching { it.onLog(line) } } }
    }

    override fun onState(snapshotJson: String) {
        lastStateJson = snapshotJson
        // The service receives the state on the calling thread, before listeners see it on the
        // main thread.
        service?.onEngineState(snapshotJson)
        main.post { listeners.forEach { runCatching { it.onState(snapshotJson) } } }
    }

    override fun showNotification(title: String, body: String) {
        appContext?.let { Notifications.alert(it, title, body) }
        main.post { listeners.forEach { runCatching { it.onNotify(title, body) } } }
    }

    fun recentLogs(): List<String> = synchronized(logRing) { logRing.toList() }

    /* ----- Host: Android services ------------------------------------ */

    @Throws(JSONException::class)
    override fun establishTun(requestJson: String): Int {
        val svc = service ?: throw IllegalStateException("no VPN service running")
        return svc.establish(TunRequest.parse(requestJson))
    }

    override fun protectSocket(fd: Int) {
        val svc = service ?: throw IllegalStateException("no VPN service running")
        // A false return from protect is turned into an exception so the engine sees the failure
        // instead of using an unprotected socket.
        if (!svc.protect(fd)) throw IllegalStateException("VpnService.protect($fd) refused")
    }

    override fun closeTun() {
        service?.closeTun()
    }

    /* ----- Host: key/value storage (string KV) ----------------------- */

    override fun storeGet(key: String): String = appContext?.let { Prefs.get(it, key) } ?: ""
    override fun storeSet(key: String, value: String) {
        appContext?.let { Prefs.set(it, key, value) }
    }

    /* ----- Host: secure storage -------------------------------------- */

    override fun secretGet(key: String): String = appContext?.let { SecureStore.get(it, key) } ?: ""
    override fun secretSet(key: String, value: String) {
        appContext?.let { SecureStore.set(it, key, value) }
    }
    override fun secretClear() {
        appContext?.let { SecureStore.clear(it) }
    }
}
