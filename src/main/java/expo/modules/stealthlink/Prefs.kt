/*
 * Persists connection settings, a split-tunnel exclusion list and a prefixed free-form key/value
 * store in one app-private SharedPreferences file, while the password is read from SecureStore
 * instead. saveSettings writes only its non-null arguments in one batched edit, and
 * connectionSettings reads everything back in a single snapshot, filling defaults for keys never
 * saved. Every accessor goes through prefs(), so any Context passed in resolves to the same file.
 * Writes use apply, so they are visible to later reads in the same process at once while the disk
 * write is queued.
 */
package expo.modules.stealthlink

import android.content.Context
import android.content.SharedPreferences

/** Non-secret persistence for connection settings and a small key/value store. */
object Prefs {
    private const val FILE = "stealthlink_prefs"
    /**
     * The prefix keeps generic store keys apart from the conn. and set. keys, so get(ctx,
     * "server") reads "store.server" and never "conn.server".
     */
    private const val STORE_PREFIX = "store."

    /**
     * A missing key reads as the empty string, so callers cannot tell an unset key from one set to
     * "".
     */
    fun get(ctx: Context, key: String): String =
        prefs(ctx).getString(STORE_PREFIX + key, "") ?: ""

    fun set(ctx: Context, key: String, value: String) {
        prefs(ctx).edit().putString(STORE_PREFIX + key, value).apply()
    }

    data class ConnectionSettings(
        val server: String,
        val label: String,
        val username: String,
        /** Stored separately from non-secret prefs via [SecureStore]. */
        val password: String,
        val tier: String,
        val proto: String,
        val killSwitch: Boolean,
        val allowLAN: Boolean,
        val blockAds: Boolean,
        val autoReconnect: Boolean,
        val reconnectBudgetSec: Int,
        val dnsCsv: String,
        val debugLogging: Boolean,
    )

    /** Single-read snapshot of the saved connection settings. */
    fun connectionSettings(ctx: Context): ConnectionSettings {
        val p = prefs(ctx)
        /**
         * Unsaved keys take these defaults: tier "free", proto "tcp", with kill switch, LAN access
         * and auto-reconnect on. Reconnect minutes become seconds, so a stored 5 gives a budget of
         * 300.
         */
        return ConnectionSettings(
            server = p.getString(K_SERVER, "") ?: "",
            label = p.getString(K_LABEL, "") ?: "",
            username = p.getString(K_USERNAME, "") ?: "",
            password = SecureStore.get(ctx, "pass"),
            tier = p.getString(K_TIER, "free") ?: "free",
            proto = p.getString(K_PROTO, "tcp") ?: "tcp",
            killSwitch = p.getBoolean(K_KILL_SWITCH, true),
            allowLAN = p.getBoolean(K_ALLOW_LAN, true),
            blockAds = p.getBoolean(K_BLOCK_ADS, false),
            autoReconnect = p.getBoolean(K_AUTO_RECONNECT, true),
            reconnectBudgetSec = p.getInt(K_RECONNECT_MIN, 5) * 60,
            dnsCsv = p.getString(K_DNS_CSV, "") ?: "",
            debugLogging = p.getBoolean(K_DEBUG, false),
        )
    }

    /**
     * Packages are joined with newlines, so ["a.b", "c.d"] is stored as "a.b\nc.d", and an empty
     * list is stored as "".
     */
    fun setSplitTunnelExcluded(ctx: Context, packages: List<String>) {
        prefs(ctx).edit()
            .putString(K_SPLIT_EXCLUDED, packages.joinToString("\n"))
            .apply()
    }

    fun splitTunnelExcluded(ctx: Context): List<String> {
        val raw = prefs(ctx).getString(K_SPLIT_EXCLUDED, "") ?: ""
        // Trimming and dropping blanks turns a stored "" into an empty list rather than [""], and
        // skips whitespace-only entries.
        return raw.split('\n').map { it.trim() }.filter { it.isNotEmpty() }
    }

    /**
     * A null argument leaves that key unchanged, so a call passing only tier rewrites just that
     * one key. The password is not written here, and autoConnectOnBoot is read back only through
     * autoConnectOnBoot().
     */
    fun saveSettings(
        ctx: Context,
        server: String? = null,
        label: String? = null,
        username: String? = null,
        tier: String? = null,
        proto: String? = null,
        killSwitch: Boolean? = null,
        allowLAN: Boolean? = null,
        blockAds: Boolean? = null,
        autoReconnect: Boolean? = null,
        reconnectMin: Int? = null,
        dnsCsv: String? = null,
        debugLogging: Boolean? = null,
        autoConnectOnBoot: Boolean? = null,
    ) {
        val e = prefs(ctx).edit()
        server?.let { e.putString(K_SERVER, it) }
        label?.let { e.putString(K_LABEL, it) }
        username?.let { e.putString(K_USERNAME, it) }
        tier?.let { e.putString(K_TIER, it) }
        proto?.let { e.putString(K_PROTO, it) }
        killSwitch?.let { e.putBoolean(K_KILL_SWITCH, it) }
        allowLAN?.let { e.putBoolean(K_ALLOW_LAN, it) }
        blockAds?.let { e.putBoolean(K_BLOCK_ADS, it) }
        autoReconnect?.let { e.putBoolean(K_AUTO_RECONNECT, it) }
        // The value is stored in minutes; connectionSettings multiplies it by 60.
        reconnectMin?.let { e.putInt(K_RECONNECT_MIN, it) }
        dnsCsv?.let { e.putString(K_DNS_CSV, it) }
        debugLogging?.let { e.putBoolean(K_DEBUG, it) }
        autoConnectOnBoot?.let { e.putBoolean(K_AUTOCONNECT_BOOT, it) }
        // All the puts above are committed together by this single apply.
        e.apply()
    }

    fun autoConnectOnBoot(ctx: Context): Boolean =
        prefs(ctx).getBoolean(K_AUTOCONNECT_BOOT, false)

    /**
     * Resolving through applicationContext opens the same file whichever Context the caller
     * passes.
     */
    private fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private const val K_SERVER = "conn.server"
    private const val K_LABEL = "conn.label"
    private const val K_USERNAME = "conn.username"
    private const val K_TIER = "conn.tier"
    private const val K_PROTO = "conn.proto"
    private const val K_KILL_SWITCH = "set.killSwitch"
    private const val K_ALLOW_LAN = "set.allowLan"
    private const val K_BLOCK_ADS = "set.blockAds"
    private const val K_AUTO_RECONNECT = "set.autoReconnect"
    private const val K_RECONNECT_MIN = "set.reconnectMin"
    private const val K_DNS_CSV = "set.dnsCsv"
    private const val K_DEBUG = "set.debug"
    private const val K_AUTOCONNECT_BOOT = "set.autoConnectOnBoot"
    private const val K_SPLIT_EXCLUDED = "set.splitExcluded"
}
