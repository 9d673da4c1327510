/*
 * Holds secrets in EncryptedSharedPreferences under an AES-256-GCM master key, opened lazily once
 * and cached for the process. If opening fails, the encrypted file is deleted, the degraded flag
 * is set, and a separate app-private plain file serves the rest of the process. get, set and clear
 * swallow failures: get returns "" and set and clear only log a warning. Prefs reads the password
 * through get with the key "pass".
 */
package expo.modules.stealthlink

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Keystore-backed secret storage (VPN password, etc.).
 *
 * Creation/read failures must not crash; if the encrypted store cannot be
 * opened, secrets fall back to app-private storage.
 */
object SecureStore {
    private const val TAG = "StealthLink"
    private const val FILE = "stealthlink_secrets"
    private const val FALLBACK_FILE = "stealthlink_secrets_plain"

    /**
     * Volatile lets the unsynchronized fast path in store see an instance published by another
     * thread.
     */
    @Volatile
    private var cached: SharedPreferences? = null

    /**
     * Once set to true, the flag stays true for the process because the cache is never reset.
     * Callers read it through isDegraded.
     */
    @Volatile
    private var degraded = false

    fun isDegraded(): Boolean = degraded

    private fun store(ctx: Context): SharedPreferences {
        cached?.let { return it }
        // The second check inside the lock stops two threads that both missed the fast path from
        // each building a store.
        synchronized(this) {
            cached?.let { return it }
            val app = ctx.applicationContext
            val prefs: SharedPreferences =
                try {
                    val masterKey = MasterKey.Builder(app)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()
                    EncryptedSharedPreferences.create(
                        app,
                        FILE,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                    )
                } catch (t: Throwable) {
                    Log.e(TAG, "secure store unavailable, falling back to app-private storage", t)
                    // Drop any broken encrypted file.
                    runCatching { app.deleteSharedPreferences(FILE) }
                    degraded = true
                    app.getSharedPreferences(FALLBACK_FILE, Context.MODE_PRIVATE)
                }
            cached = prefs
            return prefs
        }
    }

    fun get(ctx: Context, key: String): String =
        runCatching { store(ctx).getString(key, "") ?: "" }.getOrDefault("")

    fun set(ctx: Context, key: String, value: String) {
        runCatching {
            store(ctx).edit().apply {
                // An empty value removes the key, which get then reports as "", just as for a key
                // never set.
                if (value.isEmpty()) remove(key) else putString(key, value)
            }.apply()
        }.onFailure { t ->
            Log.w(TAG, "could not store secret $key", t)
        }
    }

    fun clear(ctx: Context) {
        // Clears only the cached file, either the encrypted one or the fallback.
        runCatching { store(ctx).edit().clear().apply() }
            .onFailure { t -> Log.w(TAG, "could not clear secrets", t) }
    }
}
