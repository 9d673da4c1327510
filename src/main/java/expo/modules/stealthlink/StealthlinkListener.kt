/*
 * Forwards each StealthlinkCore.Listener callback to the module as a JS event (onState, onLog or
 * onNotify), with its strings wrapped in a map under fixed keys.
 */
package expo.modules.stealthlink

internal class StealthlinkListener(private val module: StealthlinkModule) : StealthlinkCore.Listener {

    override fun onState(json: String) {
        module.sendEvent("onState", mapOf("snapshot" to json))
    }

    override fun onLog(line: String) {
        module.sendEvent("onLog", mapOf("line" to line))
    }

    override fun onNotify(title: String, body: String) {
        module.sendEvent("onNotify", mapOf("title" to title, "body" to body))
    }
}
