/*
 * Drives the module end to end the way JavaScript would, each test through a fresh JsHost with VPN
 * consent already granted. Calls go through JsHost.call, so a service start, main-looper work and
 * a self-stop all finish before the next assertion. The engine's effects are then read from the
 * host's recorded events, ShadowVpnBuilder's captured tunnel, Prefs and SecureStore.
 */
package expo.modules.stealthlink

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Looper
import expo.modules.kotlin.CodedException
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.zip.ZipFile
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.shadows.ShadowWifiInfo

/** One test a job: each calls the module by name, as the Expo runtime does. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class StealthlinkModuleTest {
    private lateinit var js: JsHost

    @Before
    fun setUp() {
        // A new host resets the core's static state, so no test sees another test's service or
        // context.
        js = JsHost()
        // A null prepare result means consent is held, so connect starts the service instead of
        // asking for consent.
        ShadowVpnService.setPrepareResult(null)
    }

    private fun state(json: Any?) = JSONObject(json as String).getString("state")
    /**
     * Returns the code of the CodedException that a rejected call throws through JsHost.call.
     */
    private fun rejection(name: String, vararg args: Any?) =
        assertThrows(CodedException::class.java) { js.call(name, *args) }.code

    @Test
    fun engineInfo() {
        assertEquals("stand-in", js.call("appVersion"))
        assertEquals("stand-in", js.call("backendMode"))
        js.call("disconnect")
        // After disconnect the engine reports disconnected, and lastStateJSON holds that same
        // snapshot.
        assertEquals("disconnected", state(js.call("statusJSON")))
        assertEquals(js.call("statusJSON"), js.call("lastStateJSON"))
    }

    @Test
    fun engineEventsReachJsAndTheNotificationIsPosted() {
        // A blank server fails at once, so this one call yields a log line, an error state and a
        // notification.
        js.call("connect", " ", "", "", "", "free", "tcp", "")
        // toMap keeps the last event of each name.
        val events = js.events.toMap()
        assertEquals("connect failed: no server chosen", events["onLog"]!!["line"])
        assertEquals("error", state(events["onState"]!!["snapshot"]))
        assertEquals(mapOf("title" to "StealthLink", "body" to "Connection failed: no server chosen"),
            events["onNotify"])
        // The failure is also posted as a system notification, not only sent to JS.
        val posted = shadowOf(js.app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(posted.any {
            it.extras.getString(Notification.EXTRA_TEXT) == "Connection failed: no server chosen"
        })
    }

    @Test
    fun connectRetryDisconnect() {
        // Only the installed package should reach the builder; the second name is not installed,
        // so it is skipped.
        shadowOf(js.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.browser" })
        js.call("setSplitTunnelExcluded", listOf("com.example.browser", "com.example.gone"))
        // true means consent was held and the service started; settle already ran it, so the
        // tunnel exists when the call returns.
        assertEquals(true, js.call("connect", "127.0.0.1", "Home", "alice", "pw", "plus", "udp", "1.1.1.1, 9.9.9.9"))

        val saved = Prefs.connectionSettings(js.app)
        assertEquals(listOf("127.0.0.1", "Home", "alice", "pw", "plus", "udp", "1.1.1.1, 9.9.9.9"),
            listOf(saved.server, saved.label, saved.username, saved.password, saved.tier, saved.proto, saved.dnsCsv))
        assertNotNull(shadowOf(js.service!!.get()).lastForegroundNotification)
        val vpn = ShadowVpnBuilder.last!!
        // The DNS text becomes two servers with the space trimmed, blocked IPv6 adds the all-zero
        // IPv6 route, and the loopback server gets no excluded route.
        assertEquals(listOf("10.66.0.2/32"), vpn["addresses"])
        assertEquals(listOf("1.1.1.1", "9.9.9.9"), vpn["dnsServers"])
        assertEquals(listOf("0.0.0.0/0", "0:0:0:0:0:0:0:0/0"), vpn["routes"])
        assertEquals(listOf("com.example.browser"), vpn["disallowedApplications"])
        assertEquals("connected", state(js.call("statusJSON")))

        // retry reconnects to another endpoint and protocol and returns the new state JSON.
        val retried = JSONObject(js.call("retry", "127.0.0.2", "tcp") as String)
        assertEquals(listOf("connected", "127.0.0.2", "tcp"),
            listOf(retried.getString("state"), retried.getString("endpoint"), retried.getString("protocol")))

        // Taken before disconnect, because disconnect should close this very descriptor.
        val tun = ShadowVpnBuilder.tun!!
        js.call("disconnect")
        assertFalse(tun.fileDescriptor.valid())
        assertEquals("disconnected", state(js.call("statusJSON")))
        // The disconnected state made the service stop itself, and settle then destroyed it and
        // cleared js.service.
        assertNull(js.service)
    }

    @Test
    fun secrets() {
        js.call("saveSecret", "note", "hello")
        assertEquals("hello", SecureStore.get(js.app, "note"))
        assertEquals("hello", js.call("loadSecret", "note"))
        js.call("clearSecrets")
        // After clearSecrets, a read gives the empty string, not null.
        assertEquals("", SecureStore.get(js.app, "note"))
    }

    @Test
    fun settings() {
        js.call("setKillSwitch", false)
        js.call("setReconnectMinutes", 7)
        js.call("setAllowLan", false)
        js.call("setBlockAds", true)
        js.call("setAutoReconnect", false)
        js.call("setDebugLogging", true)
        js.call("setAutoConnectOnBoot", true)
        js.call("setSplitTunnelExcluded", listOf("com.example.a", "com.example.b"))
        val s = Prefs.connectionSettings(js.app)
        // Seven minutes read back as 420 seconds of reconnect budget.
        assertEquals(listOf(false, 420, false, true, false, true),
            listOf(s.killSwitch, s.reconnectBudgetSec, s.allowLAN, s.blockAds, s.autoReconnect, s.debugLogging))
        assertTrue(Prefs.autoConnectOnBoot(js.app))
        assertEquals(listOf("com.example.a", "com.example.b"), Prefs.splitTunnelExcluded(js.app))
    }

    @Test
    fun supportBundleIsExportedAndShared() {
        // The argument is free text that ends up under the client settings section of
        // diagnostics.txt.
        val path = js.call("exportSupportBundle", "app 1.2") as String
        ZipFile(path).use { zip ->
            assertEquals(listOf("diagnostics.txt", "logs/stealthlink.log"), zip.entries().toList().map { it.name })
            val diagnostics = zip.getInputStream(zip.getEntry("diagnostics.txt")).reader().readText()
            assertTrue(diagnostics.endsWith("[client settings]\napp 1.2\n"))
        }
        // shareFile starts a chooser wrapping a send intent whose stream is a content URI under
        // the module's provider authority.
        assertEquals(true, js.call("shareFile", path))
        val chooser = shadowOf(js.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Uri.parse("content://expo.modules.stealthlink.stealthlinkfiles/support/${File(path).name}"),
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        // A path that does not exist rejects with E_NO_FILE.
        assertEquals("E_NO_FILE", rejection("shareFile", "$path.missing"))
    }

    @Test
    fun wifiInfo() {
        fun wifi() = JSONObject(js.call("wifiInfoJSON") as String)
        // With no Wi-Fi network, ssid and error are empty and open is null.
        assertEquals("""{"ssid":"","open":null,"error":""}""", wifi().toString())

        val cm = js.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // On Wi-Fi without location permission, the result reports a permission error.
        assertEquals("permission", wifi().getString("error"))
        // From Android 10 the system withholds the SSID unless fine location is granted.
        shadowOf(js.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(js.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        assertEquals("permission", wifi().getString("error"))

        shadowOf(js.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(js.app.getSystemService(WifiManager::class.java)).setConnectionInfo(
            ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("\"Home\"") })
        // The system reports the SSID in quotes, and the module returns it without them.
        assertEquals("Home", wifi().getString("ssid"))
    }

    @Test
    fun account() {
        // A blank username rejects before any token is issued.
        assertEquals("ERR_FUNCTION_CALL", rejection("appLogin", " ", "pw"))
        val token = js.call("appLogin", "alice", "pw") as String
        assertEquals("alice", JSONObject(js.call("accountInfoJSON", token) as String).getString("username"))
        // A token other than the one issued rejects.
        assertEquals("ERR_FUNCTION_CALL", rejection("accountInfoJSON", "someone-else"))

        js.call("setToken", "t2")
        // setToken makes t2 the current session, so account info accepts it.
        js.call("accountInfoJSON", "t2")
        js.call("renewSession")
        assertEquals(true, js.call("logout"))
        // After logout there is no session to renew, and the old token no longer works.
        assertEquals("ERR_FUNCTION_CALL", rejection("renewSession"))
        assertEquals("ERR_FUNCTION_CALL", rejection("accountInfoJSON", "t2"))
    }

    @Test
    fun entitlementAndFreeCodesRefuse() {
        // An arbitrary token is not entitled.
        assertFalse(JSONObject(js.call("checkEntitlementJSON", "t") as String).getBoolean("entitled"))
        // A malformed address rejects, a well-formed one is accepted, and verifying the code
        // 123456 still rejects.
        assertEquals("ERR_FUNCTION_CALL", rejection("sendFreeCode", "not-an-address"))
        js.call("sendFreeCode", "a@example.com")
        assertEquals("ERR_FUNCTION_CALL", rejection("verifyFreeCode", "a@example.com", "123456"))
    }

    @Test
    fun servers() {
        // With nothing stored under servers, the list is empty.
        assertEquals("[]", js.call("fetchServersJSON"))
        // Binding and then closing at once gives a port with no listener, so probing it fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { open ->
            val list = """[{"host":"127.0.0.1","port":$closedPort},{"host":"127.0.0.1","port":${open.localPort}}]"""
            Prefs.set(js.app, "servers", list)
            // fetchServersJSON returns the stored list unchanged.
            assertEquals(list, js.call("fetchServersJSON"))

            val probed = JSONArray(js.call("probeServersJSON", list) as String)
            // The unreachable server gets latencyMs -1, and the listening one gets a time of 0 or
            // more.
            assertEquals(-1, probed.getJSONObject(0).getInt("latencyMs"))
            assertTrue(probed.getJSONObject(1).getInt("latencyMs") >= 0)
            // pickBest chooses the reachable server.
            assertEquals(open.localPort, JSONObject(js.call("pickBest", probed.toString()) as String).getInt("port"))
        }
        // When every latency is -1 there is nothing to pick, so the call rejects.
        assertEquals("ERR_FUNCTION_CALL", rejection("pickBest", """[{"host":"x","latencyMs":-1}]"""))
    }

    @Test
    fun bootStartsTheServiceOnlyWhenAutoConnectIsOn() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        js.app.sendBroadcast(boot)
        shadowOf(Looper.getMainLooper()).idle()
        // Auto-connect on boot is off by default, so the broadcast starts nothing.
        assertNull(shadowOf(js.app).nextStartedService)

        js.call("setAutoConnectOnBoot", true)
        js.app.sendBroadcast(boot)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StealthlinkVpnService::class.java.name, shadowOf(js.app).nextStartedService.component!!.className)
    }
}
