/*
 * Handles the boot-completed broadcast and ignores every other action; when both checks pass, it
 * starts the VPN service in the foreground.
 */
package expo.modules.stealthlink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.VpnService

/** Starts the VPN after boot when auto-connect on boot is on and VPN consent was given. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        // VpnService.prepare returns null only when consent is already held; a receiver cannot
        // show the consent dialog, so without consent nothing starts.
        if (Prefs.autoConnectOnBoot(context) && VpnService.prepare(context) == null) {
            context.startForegroundService(Intent(context, StealthlinkVpnService::class.java))
        }
    }
}
