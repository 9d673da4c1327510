/*
 * Used by every test class here through @Config. StealthlinkVpnService.establish calls the real
 * Builder setters, which land in these methods, and the companion fields show what was built. last
 * is overwritten on each establish and is cleared only by callers, so a test reads it right after
 * the call that built a tunnel.
 */
package expo.modules.stealthlink

import android.net.LinkAddress
import android.net.RouteInfo
import android.net.VpnService
import android.os.ParcelFileDescriptor
import com.android.internal.net.VpnConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import java.net.InetAddress

/**
 * Robolectric has no OS VPN behind VpnService.Builder: establish() returns one end of a real pipe
 * and keeps what the builder was given, for the host example to print and the tests to check.
 * Its JVM also lacks the numeric address parser the String overloads use: they hand on to the
 * InetAddress ones; and an app is looked up in Robolectric's package manager.
 */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    /**
     * The real Builder whose calls are redirected here; its private fields hold the configuration
     * that establish records.
     */
    @RealObject
    lateinit var builder: VpnService.Builder

    @Implementation
    fun addAddress(address: String, prefixLength: Int): VpnService.Builder =
        builder.addAddress(InetAddress.getByName(address), prefixLength)

    @Implementation
    fun addRoute(address: String, prefixLength: Int): VpnService.Builder =
        builder.addRoute(InetAddress.getByName(address), prefixLength)

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder =
        builder.addDnsServer(InetAddress.getByName(address))

    @Implementation
    fun verifyApp(packageName: String) {
        // Throws NameNotFoundException for a package Robolectric does not know;
        // addDisallowedApplication passes it on, and the service skips that package.
        RuntimeEnvironment.getApplication().packageManager.getApplicationInfo(packageName, 0)
    }

    @Implementation
    fun establish(): ParcelFileDescriptor {
        val config: VpnConfig = ReflectionHelpers.getField(builder, "mConfig")
        val routes: List<RouteInfo> = ReflectionHelpers.getField(builder, "mRoutes")
        val (excluded, included) = routes.partition { it.type == RouteInfo.RTN_THROW }
        // Null DNS and disallowed-app lists read as empty lists.
        last = mapOf(
            "session" to config.session,
            "mtu" to config.mtu,
            "addresses" to ReflectionHelpers.getField<List<LinkAddress>>(builder, "mAddresses").map { it.toString() },
            "routes" to included.map { it.destination.toString() },
            "excludedRoutes" to excluded.map { it.destination.toString() },
            "dnsServers" to config.dnsServers.orEmpty().toList(),
            "disallowedApplications" to config.disallowedApplications.orEmpty().toList(),
        )
        val pipe = ParcelFileDescriptor.createPipe()
        // The write end is closed at once: nothing writes to the tunnel here, and tests only check
        // whether the read end is still valid.
        pipe[1].close()
        // Kept so a test can check that disconnect closed the very descriptor the service held.
        tun = pipe[0]
        return pipe[0]
    }

    companion object {
        /** The config of the last established tunnel. */
        @Volatile
        var last: Map<String, Any?>? = null

        /** The descriptor of the last established tunnel. */
        @Volatile
        var tun: ParcelFileDescriptor? = null
    }
}
