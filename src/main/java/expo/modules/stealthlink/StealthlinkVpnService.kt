/*
 * Runs the Android VPN service that owns the tunnel interface. On start it posts its foreground
 * notification, makes sure the core is running and hands the engine the saved connection settings
 * as one JSON object. The engine then calls back through StealthlinkCore into establish, closeTun
 * and onEngineState. The service registers itself with the core in onCreate and unregisters in
 * onDestroy after closing any open tunnel. It stops itself once the engine reports a disconnect.
 */
package expo.modules.stealthlink

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.IpPrefix
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import java.net.InetAddress
import org.json.JSONObject
import stealthlink.Stealthlink

/**
 * The Android VPN service: the engine reaches it through [StealthlinkCore] to build the tunnel
 * and to close it; it stays in the foreground while the engine runs.
 */
class StealthlinkVpnService : VpnService() {
    /**
     * Volatile so that a write from one thread is seen by others; establish replaces it and
     * closeTun clears it.
     */
    @Volatile private var tun: ParcelFileDescriptor? = null

    override fun onCreate() {
        super.onCreate()
        StealthlinkCore.attachService(this)
    }

    override fun onDestroy() {
        closeTun()
        StealthlinkCore.detachService(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForeground comes before any other work, because a service started with
        // startForegroundService must call it promptly.
        startForeground(Notifications.VPN_ID, Notifications.vpn(this, "connecting"))
        StealthlinkCore.ensureStarted(this)
        val s = Prefs.connectionSettings(this)
        Stealthlink.connect(JSONObject()
            .put("server", s.server).put("label", s.label).put("username", s.username)
            .put("password", s.password).put("tier", s.tier).put("proto", s.proto)
            .put("killSwitch", s.killSwitch).put("allowLAN", s.allowLAN).put("blockAds", s.blockAds)
            .put("autoReconnect", s.autoReconnect).put("reconnectBudgetSec", s.reconnectBudgetSec)
            .put("dnsCsv", s.dnsCsv).put("debugLogging", s.debugLogging)
            .toString())
        // If the system kills the service, it is not restarted; a new connection goes through
        // connect or the boot receiver.
        return START_NOT_STICKY
    }

    override fun onRevoke() {
        // Disconnecting the engine leads to the disconnected state, which makes onEngineState stop
        // the service, as the revoke test shows.
        Stealthlink.disconnect()
    }

    /** Builds the tunnel the engine asked for and returns its descriptor. */
    fun establish(req: TunRequest): Int {
        val b = Builder().setSession(req.name).setMtu(req.mtu).addAddress(req.address, req.prefixLen)
        req.dns.forEach { b.addDnsServer(it) }
        req.routes.forEach {
            val (address, length) = it.split('/')
            b.addRoute(address, length.toInt())
        }
        // IPv6 is blocked by routing all of it into the tunnel, which carries none.
        if (req.blockIPv6) b.addRoute("::", 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (req.allowLAN) (req.lanBypassV4 + req.lanBypassV6).forEach { b.excludeRoute(prefix(it)) }
            // Loopback never enters the tunnel, and the builder refuses it.
            val server = req.serverIP.takeIf { it.isNotEmpty() }?.let { InetAddress.getByName(it) }
            if (server != null && !server.isLoopbackAddress) {
                b.excludeRoute(IpPrefix(server, server.address.size * 8))
            }
        }
        for (pkg in Prefs.splitTunnelExcluded(this)) {
            try {
                b.addDisallowedApplication(pkg)
            } catch (_: PackageManager.NameNotFoundException) {
                // An app that is not installed (any more) is skipped.
            }
        }
        // Builder.establish returns null when the app is not prepared for VPN; that becomes an
        // IllegalStateException for the caller.
        val fd = b.establish() ?: throw IllegalStateException("VPN permission not granted")
        // The previous descriptor is closed only after the new one exists, so a failed establish
        // leaves the old tunnel in place.
        tun?.close()
        tun = fd
        // Returns the raw fd number; the ParcelFileDescriptor kept in tun still owns it and is
        // closed in closeTun.
        return fd.fd
    }

    fun closeTun() {
        tun?.close()
        tun = null
    }

    /** Shows the engine's state in the notification; a disconnect ends the service. */
    fun onEngineState(json: String) {
        // optString gives "" when the key is absent, so such a snapshot shows an empty
        // notification text.
        val state = JSONObject(json).optString("state")
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .notify(Notifications.VPN_ID, Notifications.vpn(this, state))
        // Stopping leads to onDestroy, which closes the tunnel and detaches the service from the
        // core.
        if (state == "disconnected") stopSelf()
    }

    private fun prefix(cidr: String): IpPrefix {
        val (address, length) = cidr.split('/')
        return IpPrefix(InetAddress.getByName(address), length.toInt())
    }
}
