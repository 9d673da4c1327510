package expo.modules.stealthlink

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import org.json.JSONObject

/**
 * Reads the connected Wi-Fi SSID and whether the network is open. Missing
 * location permission or disabled location services are reported through the
 * "error" field instead of an SSID.
 */
object WifiInfoProvider {

    /**
     * Only the active default network is checked; a Wi-Fi link that isn't the default reports
     * false.
     */
    fun onWifi(ctx: Context): Boolean {
        val cm = ctx.applicationContext.getSystemService(ConnectivityManager::class.java)
            ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * Fine location is needed from Android 10 (API 29), which withholds the SSID without it;
     * below that coarse is enough.
     */
    fun hasLocationPermission(ctx: Context): Boolean =
        ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
        ctx.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    fun locationServicesEnabled(ctx: Context): Boolean {
        val lm = ctx.applicationContext.getSystemService(LocationManager::class.java)
            ?: return false
        // Any throw reads as disabled.
        return runCatching { lm.isLocationEnabled }.getOrDefault(false)
    }

    /** `{"ssid":"...","open":true|false|null,"error":""}` — error: permission|location. */
    fun currentJson(ctx: Context): String {
        // All three keys are always present; "open" stays null unless the security type is read.
        val out = JSONObject().put("ssid", "").put("open", JSONObject.NULL).put("error", "")
        if (!onWifi(ctx)) return out.toString() // not on Wi-Fi: empty, no error
        if (!hasLocationPermission(ctx)) return out.put("error", "permission").toString()
        if (!locationServicesEnabled(ctx)) return out.put("error", "location").toString()
        val wm = ctx.applicationContext.getSystemService(WifiManager::class.java)
            ?: return out.toString()
        @Suppress("DEPRECATION")
        val info = wm.connectionInfo ?: return out.toString()
        val rawSsid = info.ssid ?: return out.toString()
        // The platform wraps UTF-8 SSIDs in quotes: "\"Home\"" becomes Home. Every leading and
        // trailing quote is stripped.
        val ssid = rawSsid.trim('"')
        // A blank or placeholder SSID means the system withheld it (location access)
        if (ssid.isBlank() || ssid == WifiManager.UNKNOWN_SSID)
            return out.put("error", "location").toString()
        out.put("ssid", ssid)
        // currentSecurityType needs API 31; below that "open" stays null. OWE encrypts without a
        // password, so it counts as open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val sec = info.currentSecurityType
            out.put("open", sec == WifiInfo.SECURITY_TYPE_OPEN ||
                    sec == WifiInfo.SECURITY_TYPE_OWE)
        }
        return out.toString()
    }
}
