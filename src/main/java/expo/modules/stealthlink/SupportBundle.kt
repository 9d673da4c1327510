/*
 * Produces a support zip in the app cache: export clears the "support" cache folder, then writes
 * one archive holding a plain-text diagnostics report and the engine's recent log lines.
 * diagnostics assembles that report from device build fields, engine and secure-store state,
 * location checks, the engine's status JSON, the split-tunnel exclusions and optional caller text.
 */
package expo.modules.stealthlink

import android.content.Context
import android.os.Build
import org.json.JSONObject
import stealthlink.Stealthlink
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Builds the diagnostics zip for support: a diagnostics summary plus the recent engine logs. */
object SupportBundle {

    /**
     * Writes the diagnostics zip into the app cache dir and returns its absolute
     * path. [clientInfo] is free text supplied by the JS layer and is appended
     * to the diagnostics when not blank.
     */
    fun export(ctx: Context, clientInfo: String): String {
        // Locale.US keeps the stamp's digits ASCII whatever the device language, and minute
        // resolution gives file names of the form stealthlink-support-yyyyMMdd-HHmm.zip.
        val stamp = SimpleDateFormat("yyyyMMdd-HHmm", Locale.US).format(Date())
        val dir = File(ctx.cacheDir, "support").apply {
            mkdirs()
            listFiles()?.forEach { it.delete() } // keep only the newest bundle
        }
        val out = File(dir, "stealthlink-support-$stamp.zip")
        // use closes the zip and its buffered file stream even if a write throws, so the path is
        // returned only after both entries were written.
        ZipOutputStream(out.outputStream().buffered()).use { zip ->
            zip.putNextEntry(ZipEntry("diagnostics.txt"))
            // Kotlin's toByteArray encodes as UTF-8.
            zip.write(diagnostics(ctx, clientInfo).toByteArray())
            zip.closeEntry()

            zip.putNextEntry(ZipEntry("logs/stealthlink.log"))
            for (line in StealthlinkCore.recentLogs()) {
                // write(Int) emits a single byte, so each log line ends with one newline byte
                // (10).
                zip.write(line.toByteArray()); zip.write('\n'.code)
            }
            zip.closeEntry()
        }
        return out.absolutePath
    }

    private fun diagnostics(ctx: Context, clientInfo: String): String {
        val s = StringBuilder()
        s.appendLine("TorSentinel StealthLink support bundle")
        s.appendLine("generated: ${Date()}")
        s.appendLine("app version: ${Stealthlink.appVersion()}")
        s.appendLine("platform: android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
        s.appendLine("device: ${Build.MANUFACTURER} ${Build.MODEL}")
        s.appendLine("abi: ${Build.SUPPORTED_ABIS.joinToString(",")}")
        s.appendLine("tunnel backend: ${Stealthlink.backendMode()}")
        s.appendLine("secure store sealed: ${!SecureStore.isDegraded()}")
        s.appendLine("engine started: ${StealthlinkCore.started}")
        s.appendLine("location permission: ${WifiInfoProvider.hasLocationPermission(ctx)}")
        s.appendLine("location services: ${WifiInfoProvider.locationServicesEnabled(ctx)}")
        s.appendLine()
        s.appendLine("[connection]")
        // Any exception from statusJSON or from JSON parsing becomes null, which prints "state:
        // unavailable" instead of aborting the export.
        val status = runCatching { JSONObject(Stealthlink.statusJSON()) }.getOrNull()
        if (status == null) {
            s.appendLine("state: unavailable")
        } else {
            // Keys print in this fixed order, and keys missing from the status are skipped, so the
            // section shows only fields the engine reported.
            for (k in listOf("state", "endpoint", "serverIp", "assignedIp", "protocol", "tier",
                    "sessionSecs", "rxBytes", "txBytes", "firewall", "adBlock", "blocking",
                    "reason", "error")) {
                if (status.has(k)) s.appendLine("$k: ${status.get(k)}")
            }
        }
        s.appendLine()
        val excluded = Prefs.splitTunnelExcluded(ctx)
        s.appendLine("[split tunnel]")
        // Excluded entries print one per line, or "none" when the list is empty.
        s.appendLine(if (excluded.isEmpty()) "none" else excluded.joinToString("\n"))
        s.appendLine()
        // Blank or whitespace-only client info leaves out the whole section, heading included.
        if (clientInfo.isNotBlank()) {
            s.appendLine("[client settings]")
            s.appendLine(clientInfo)
        }
        return s.toString()
    }
}
