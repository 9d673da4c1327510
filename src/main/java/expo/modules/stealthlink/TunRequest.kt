/*
 * Holds tunnel settings read from a JSON object with capitalised keys. Keys absent from the object
 * fall back to defaults: MTU 1400, prefix length 32, IPv6 blocked, LAN not allowed, empty address
 * and server IP, and empty lists.
 */
package expo.modules.stealthlink

import org.json.JSONObject

data class TunRequest(
    val name: String,
    val mtu: Int,
    val address: String,
    val prefixLen: Int,
    val dns: List<String>,
    val routes: List<String>,
    val blockIPv6: Boolean,
    val allowLAN: Boolean,
    val lanBypassV4: List<String>,
    val lanBypassV6: List<String>,
    val serverIP: String,
) {
    companion object {
        private fun JSONObject.strings(key: String): List<String> {
            val arr = optJSONArray(key) ?: return emptyList()
            return (0 until arr.length()).mapNotNull { arr.optString(it, "").ifEmpty { null } }
        }

        fun parse(json: String): TunRequest {
            // Malformed JSON makes this constructor throw, and parse does not catch it.
            val o = JSONObject(json)
            return TunRequest(
                name = o.optString("Name", "StealthLink"),
                mtu = o.optInt("MTU", 1400),
                address = o.optString("Address", ""),
                prefixLen = o.optInt("PrefixLen", 32),
                dns = o.strings("DNS"),
                routes = o.strings("Routes"),
                blockIPv6 = o.optBoolean("BlockIPv6", true),
                allowLAN = o.optBoolean("AllowLAN", false),
                lanBypassV4 = o.strings("LANBypassV4"),
                lanBypassV6 = o.strings("LANBypassV6"),
                serverIP = o.optString("ServerIP", ""),
            )
        }
    }
}
