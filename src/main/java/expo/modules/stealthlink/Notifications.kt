/*
 * Builds notifications on one channel: an ongoing notification for the VPN service under the fixed
 * VPN_ID, and one-off alerts that each get a fresh id.
 */
package expo.modules.stealthlink

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** One channel for the VPN service's foreground notification and the engine's alerts. */
internal object Notifications {
    private const val CHANNEL = "stealthlink"
    const val VPN_ID = 1
    /**
     * Alert ids start above VPN_ID and only grow, so an alert does not replace the VPN
     * notification or an earlier alert.
     */
    private var nextAlertId = 100

    private fun manager(ctx: Context): NotificationManager {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists only updates it, so this runs before every post.
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL, "StealthLink", NotificationManager.IMPORTANCE_DEFAULT))
        return nm
    }

    fun vpn(ctx: Context, text: String): Notification {
        manager(ctx)
        return build(ctx, "StealthLink VPN", text).setOngoing(true).build()
    }

    fun alert(ctx: Context, title: String, body: String) {
        // synchronized makes the read-and-increment atomic, so two alerts posted at once never
        // share an id.
        manager(ctx).notify(synchronized(this) { nextAlertId++ }, build(ctx, title, body).build())
    }

    private fun build(ctx: Context, title: String, text: String) =
        Notification.Builder(ctx, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_lock_lock)
            .setContentTitle(title)
            .setContentText(text)
}
