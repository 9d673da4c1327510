/*
 * Checks the rules the module tests rest on without reaching them directly: TunRequest defaults
 * and parsing, how Prefs and SecureStore store and clear values, the core's log ring and listener
 * isolation, the core's behaviour without a service, how establish applies routes, and the revoke,
 * consent and support-bundle paths. Each test takes a fresh JsHost mainly to reset the core. Some
 * build the VPN service directly with Robolectric instead of through connect, and consent is set
 * only by the tests that need it.
 */
package expo.modules.stealthlink

import android.content.Intent
import android.os.Looper
import expo.modules.kotlin.CodedException
import java.io.File
import java.util.zip.ZipFile
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

/** The rules, branches and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class StealthlinkRulesTest {
    private lateinit var js: JsHost

    @Before
    fun setUp() {
        js = JsHost()
    }

    @Test
    fun tunRequestParse() {
        // An empty object gives every default: name StealthLink, MTU 1400, prefix 32, IPv6 blocked
        // and no LAN bypass.
        val d = TunRequest.parse("{}")
        assertEquals(TunRequest("StealthLink", 1400, "", 32, emptyList(), emptyList(), true, false,
            emptyList(), emptyList(), ""), d)
        // Empty DNS entries are dropped, and a Routes value of the wrong type does not fail the
        // parse.
        assertEquals(listOf("1.1.1.1"), TunRequest.parse("""{"DNS":["","1.1.1.1"],"Routes":"x"}""").dns)
        // Text that is not JSON throws JSONException.
        assertThrows(JSONException::class.java) { TunRequest.parse("{not json") }
    }

    @Test
    fun prefsStoreKeysCannotReachSettingsAndSplitListReadsBack() {
        Prefs.set(js.app, "conn.server", "elsewhere")
        // A raw key written with Prefs.set leaves the connection settings unchanged, while
        // Prefs.get reads it back; a missing key reads as "".
        assertEquals("", Prefs.connectionSettings(js.app).server)
        assertEquals("elsewhere", Prefs.get(js.app, "conn.server"))
        assertEquals("", Prefs.get(js.app, "missing"))

        // Blank entries are dropped, and an empty list reads back as empty.
        Prefs.setSplitTunnelExcluded(js.app, listOf("a", " ", "b"))
        assertEquals(listOf("a", "b"), Prefs.splitTunnelExcluded(js.app))
        Prefs.setSplitTunnelExcluded(js.app, emptyList())
        assertEquals(emptyList<String>(), Prefs.splitTunnelExcluded(js.app))
    }

    @Test
    fun secureStoreRemovesAKeyOnAnEmptyValue() {
        SecureStore.set(js.app, "k", "v")
        // Setting the empty string deletes the key instead of storing it.
        SecureStore.set(js.app, "k", "")
        assertFalse(js.app.getSharedPreferences("stealthlink_secrets", 0).contains("k"))
    }

    @Test
    fun coreLogRingAndListeners() {
        val got = mutableListOf<String>()
        val throwing = object : StealthlinkCore.Listener {
            // Every callback of this listener throws, to show that the core still delivers to the
            // next listener.
            override fun onState(json: String) = error("boom")
            override fun onLog(line: String) = error("boom")
            override fun onNotify(title: String, body: String) = error("boom")
        }
        // Delegates every callback to the throwing listener except onLog, which records the lines.
        val recording = object : StealthlinkCore.Listener by throwing {
            override fun onLog(line: String) { got += line }
        }
        StealthlinkCore.addListener(throwing)
        StealthlinkCore.addListener(recording)
        // 2005 lines overflow the 2000-line ring by five.
        repeat(2005) { StealthlinkCore.onLog("line $it") }
        // Idling the main looper lets any callbacks posted there run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        StealthlinkCore.removeListener(throwing)
        StealthlinkCore.removeListener(recording)

        // Every line reached the recording listener despite the throwing one; the filter skips any
        // other lines the core logged.
        assertEquals((0 until 2005).map { "line $it" }, got.filter { it.startsWith("line ") })
        val logs = StealthlinkCore.recentLogs()
        assertEquals(2000, logs.size)
        assertEquals("line 5", logs.first())
    }

    @Test
    fun coreNeedsAServiceForTheTunnelAndProtect() {
        // With no service attached, both the tunnel request and socket protection throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { StealthlinkCore.establishTun("{}") }
        assertThrows(IllegalStateException::class.java) { StealthlinkCore.protectSocket(3) }
        // create runs onCreate, which attaches the service to the core.
        Robolectric.buildService(StealthlinkVpnService::class.java).create()
        // Robolectric's VpnService.protect refuses, as the OS does for a socket it cannot protect.
        val refused = assertThrows(IllegalStateException::class.java) { StealthlinkCore.protectSocket(3) }
        assertEquals("VpnService.protect(3) refused", refused.message)
    }

    @Test
    fun establishExcludesTheServerAndLeavesLanAndIpv6AsAsked() {
        val service = Robolectric.buildService(StealthlinkVpnService::class.java).create().get()
        service.establish(TunRequest("t", 1280, "10.0.0.2", 24, emptyList(), listOf("0.0.0.0/0"),
            false, false, listOf("192.168.0.0/16"), emptyList(), "192.0.2.7"))
        val vpn = ShadowVpnBuilder.last!!
        assertEquals(listOf("0.0.0.0/0"), vpn["routes"])
        assertEquals(listOf("192.0.2.7/32"), vpn["excludedRoutes"])

        // With AllowLAN on, the LAN prefix is excluded; the parsed request has no ServerIP, so no
        // server route is excluded.
        service.establish(TunRequest.parse("""{"Address":"10.0.0.2","AllowLAN":true,"LANBypassV4":["192.168.0.0/16"]}"""))
        assertEquals(listOf("192.168.0.0/16"), ShadowVpnBuilder.last!!["excludedRoutes"])
    }

    @Test
    fun revokeDisconnectsTheEngineAndStopsTheService() {
        val controller = Robolectric.buildService(StealthlinkVpnService::class.java).create()
        // onRevoke is called as the system would call it when VPN permission is taken away.
        controller.get().onRevoke()
        assertEquals("disconnected", JSONObject(StealthlinkCore.lastStateJson).getString("state"))
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun connectWithoutConsentAsksForItAndResolvesFalse() {
        val consent = Intent("android.net.vpn.action.CONSENT")
        // prepare now returns a consent intent, as it does before the user has accepted.
        ShadowVpnService.setPrepareResult(consent)
        assertEquals(false, js.call("connect", "127.0.0.1", "", "", "", "free", "tcp", ""))
        val started = shadowOf(js.app).nextStartedActivity
        assertEquals(consent.action, started.action)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // No service starts until consent is given.
        assertEquals(null, shadowOf(js.app).nextStartedService)
    }

    @Test
    fun supportBundleStatusKeysAndBlankClientInfo() {
        ShadowVpnService.setPrepareResult(null)
        // A blank server puts the engine in the error state that the bundle then reports.
        js.call("connect", "", "", "", "", "free", "tcp", "")
        // Client info made only of spaces leaves the client settings section out.
        val path = SupportBundle.export(js.app, "  ")
        val text = ZipFile(path).use { it.getInputStream(it.getEntry("diagnostics.txt")).reader().readText() }
        assertTrue(text.contains("[connection]\nstate: error\nerror: no server chosen\n\n"))
        assertFalse(text.contains("[client settings]"))
    }

    @Test
    fun shareFileOutsideTheProviderRootsRejects() {
        // A file directly in filesDir lies outside the directories the file provider shares, so
        // shareFile rejects with E_PROVIDER.
        val file = File(js.app.filesDir, "elsewhere.zip").apply { writeText("x") }
        val e = assertThrows(CodedException::class.java) { js.call("shareFile", file.path) }
        assertEquals("E_PROVIDER", e.code)
    }
}
