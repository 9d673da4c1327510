/*
 * Exposes the VPN engine to JavaScript as an Expo module: Function entries return a value at once,
 * and AsyncFunction entries settle a promise. On creation the module starts the shared core and
 * registers one listener that forwards the core's state, log and notify callbacks as the three
 * events; destroying the module removes that listener. The setters write to Prefs, which the VPN
 * service reads when it starts. connect stores the chosen server and credentials before asking the
 * system for VPN consent.
 */
package expo.modules.stealthlink

import android.content.Context
import android.content.Intent
import android.net.VpnService
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * The module the Expo runtime creates: its function table registers each compiled body with its
 * argument types, and the core's callbacks reach JS as events.
 */
class StealthlinkModule : Module() {
    /**
     * Looked up on each use; requireNotNull throws IllegalArgumentException with this message when
     * the runtime holds no React context.
     */
    val ctx: Context
        get() = requireNotNull(appContext.reactContext) { "React context is not available" }

    /**
     * A single instance for the module's lifetime, so the same object that OnCreate adds is the
     * one OnDestroy removes.
     */
    private val listener = StealthlinkListener(this)

    /**
     * Needed for the cast to List<String> in setSplitTunnelExcluded, whose element type cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun definition() = ModuleDefinition {
        Name("Stealthlink")
        Events("onState", "onLog", "onNotify")

        OnCreate {
            StealthlinkCore.ensureStarted(ctx)
            StealthlinkCore.addListener(listener)
        }
        OnDestroy { StealthlinkCore.removeListener(listener) }

        Function("appVersion", AppVersionFunction())
        Function("backendMode", BackendModeFunction())
        Function("statusJSON", StatusJsonFunction())
        // Returns the core's cached last state, while statusJSON asks the engine; the tests expect
        // both to match once a call has settled.
        Function("lastStateJSON", { StealthlinkCore.lastStateJson })
        Function("disconnect", DisconnectFunction())
        Function("retry", RetryFunction(), StringType1, StringType2)
        Function("renewSession", RenewSessionFunction())
        Function("saveSecret", SaveSecretFunction(), StringType4, StringType5)
        Function("loadSecret", LoadSecretFunction(), StringType10)
        Function("clearSecrets", ClearSecretsFunction())
        Function("setToken", SetTokenFunction(), StringType12)
        // Each setter writes one named setting through Prefs.saveSettings; the it[0] cast matches
        // the type object passed after the lambda.
        Function("setKillSwitch", { Prefs.saveSettings(ctx, killSwitch = it[0] as Boolean) }, BooleanType14)
        // Stored as minutes; Prefs.connectionSettings reports the value as reconnectBudgetSec, so
        // 7 reads back as 420.
        Function("setReconnectMinutes", { Prefs.saveSettings(ctx, reconnectMin = it[0] as Int) }, IntType15)
        Function("setAllowLan", { Prefs.saveSettings(ctx, allowLAN = it[0] as Boolean) }, BooleanType16)
        Function("setBlockAds", { Prefs.saveSettings(ctx, blockAds = it[0] as Boolean) }, BooleanType18)
        Function("setAutoReconnect", { Prefs.saveSettings(ctx, autoReconnect = it[0] as Boolean) }, BooleanType20)
        Function("setDebugLogging", { Prefs.saveSettings(ctx, debugLogging = it[0] as Boolean) }, BooleanType24)
        Function("setAutoConnectOnBoot", { Prefs.saveSettings(ctx, autoConnectOnBoot = it[0] as Boolean) }, BooleanType28)
        // Blank entries are dropped when the list is stored, and an empty list reads back as
        // empty.
        Function("setSplitTunnelExcluded", { Prefs.setSplitTunnelExcluded(ctx, it[0] as List<String>) }, StringListType46)
        Function("wifiInfoJSON", { WifiInfoProvider.currentJson(ctx) })

        // The lambda's result resolves the promise; a thrown exception becomes a rejection, which
        // the tests see with code ERR_FUNCTION_CALL.
        AsyncFunction("logout", LogoutAsync())
        AsyncFunction("fetchServersJSON", AsyncFunctionWithoutArgs1())
        AsyncFunction("probeServersJSON", AsyncFunction6(), AsyncFunction5)
        AsyncFunction("pickBest", AsyncFunction9(), AsyncFunction8)
        AsyncFunction("sendFreeCode", AsyncFunction12(), AsyncFunction11)
        AsyncFunction("verifyFreeCode", AsyncFunction15(), AsyncFunction13, AsyncFunction14)
        AsyncFunction("appLogin", AsyncFunction18(), AsyncFunction16, AsyncFunction17)
        AsyncFunction("checkEntitlementJSON", AsyncFunction21(), AsyncFunction20)
        AsyncFunction("accountInfoJSON", AsyncFunction24(), AsyncFunction23)
        AsyncFunction("exportSupportBundle", { SupportBundle.export(ctx, it[0] as String) }, AsyncFunction26)
        // server, label, username, password, tier, proto, dnsCsv. The first commit has no seventh
        // String type object, so dnsCsv reuses the sixth's.
        AsyncFunction("connect", { args: Array<Any?>, promise: Promise ->
            val a = args.map { it as String }
            // The arguments come in the order listed above and were all cast to String, so a
            // non-string argument rejects the call before anything is saved.
            Prefs.saveSettings(ctx, server = a[0], label = a[1], username = a[2], tier = a[4],
                proto = a[5], dnsCsv = a[6])
            // The password goes to SecureStore under "pass" instead of into the plain settings.
            SecureStore.set(ctx, "pass", a[3])
            // The settings are saved before the consent check, so a later start of the service
            // reads them. prepare returns the system consent Intent, or null when consent is
            // already held.
            val consent = VpnService.prepare(ctx)
            if (consent != null) {
                // Started from the application context, the activity needs FLAG_ACTIVITY_NEW_TASK;
                // false tells JS that no tunnel was started.
                ctx.startActivity(consent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                promise.resolve(false)
            } else {
                // A service started this way must call startForeground promptly, which its
                // onStartCommand does first.
                ctx.startForegroundService(Intent(ctx, StealthlinkVpnService::class.java))
                promise.resolve(true)
            }
        }, AsyncFunctionWithPromise1, AsyncFunctionWithPromise2, AsyncFunctionWithPromise3,
            AsyncFunctionWithPromise4, AsyncFunctionWithPromise5, AsyncFunctionWithPromise6,
            AsyncFunctionWithPromise6)
        AsyncFunction("shareFile", AsyncFunctionWithPromise9(this, this@StealthlinkModule), AsyncFunctionWithPromise8)
    }
}
