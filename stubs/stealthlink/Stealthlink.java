// Stand-in for the VPN engine's gomobile binding (a Go library, not served by any registry):
// a plain stand-in for the Go engine and its account service. It carries no traffic: connect
// asks the Host for the tunnel and reports the state; the account calls keep their state in the
// Host's storage; the entitlement and free-code checks always refuse.
package stealthlink;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Stealthlink {
    private static final String TUN_ADDRESS = "10.66.0.2";
    private static Host host;
    private static JSONObject settings = new JSONObject();
    private static JSONObject status = state("disconnected");

    private static JSONObject state(String name) {
        try {
            return new JSONObject().put("state", name).put("trialSecsLeft", -1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void start(Host h) {
        host = h;
        host.onLog("engine started");
    }

    public static String appVersion() {
        return "stand-in";
    }

    public static String backendMode() {
        return "stand-in";
    }

    public static synchronized String statusJSON() {
        return status.toString();
    }

    /** settingsJson: the connection settings under their Kotlin names (server, proto, dnsCsv, ...). */
    public static synchronized void connect(String settingsJson) throws Exception {
        settings = new JSONObject(settingsJson);
        String server = settings.optString("server").trim();
        String proto = settings.optString("proto");
        try {
            if (server.isEmpty()) throw new IllegalArgumentException("no server chosen");
            JSONArray dns = new JSONArray();
            for (String d : settings.optString("dnsCsv").split(",")) {
                if (!d.trim().isEmpty()) dns.put(d.trim());
            }
            JSONObject request = new JSONObject()
                    .put("Name", "StealthLink").put("MTU", 1400)
                    .put("Address", TUN_ADDRESS).put("PrefixLen", 32)
                    .put("DNS", dns).put("Routes", new JSONArray().put("0.0.0.0/0"))
                    .put("BlockIPv6", true).put("AllowLAN", settings.optBoolean("allowLAN"))
                    .put("LANBypassV4", new JSONArray()
                            .put("10.0.0.0/8").put("172.16.0.0/12").put("192.168.0.0/16"))
                    .put("ServerIP", InetAddress.getByName(server).getHostAddress());
            host.establishTun(request.toString());
        } catch (Exception e) {
            status = state("error").put("error", String.valueOf(e.getMessage()));
            host.onLog("connect failed: " + e.getMessage());
            host.onState(status.toString());
            host.showNotification("StealthLink", "Connection failed: " + e.getMessage());
            return;
        }
        status = state("connected").put("endpoint", server).put("assignedIp", TUN_ADDRESS)
                .put("protocol", proto).put("tier", settings.optString("tier"))
                .put("firewall", settings.optBoolean("killSwitch"))
                .put("adBlock", settings.optBoolean("blockAds")).put("error", "");
        host.onLog("connected to " + server + " over " + proto);
        host.onState(status.toString());
    }

    public static synchronized void disconnect() {
        host.closeTun();
        status = state("disconnected");
        host.onLog("disconnected");
        host.onState(status.toString());
    }

    /** Connects again with the server and protocol replaced; returns the status. */
    public static synchronized String retry(String server, String proto) throws Exception {
        connect(settings.put("server", server).put("proto", proto).toString());
        return statusJSON();
    }

    public static void saveSecret(String key, String value) {
        host.secretSet(key, value);
    }

    public static String loadSecret(String key) {
        return host.secretGet(key);
    }

    public static void clearSecrets() {
        host.secretClear();
    }

    public static void setToken(String token) {
        host.secretSet("token", token);
    }

    public static String appLogin(String username, String password) throws Exception {
        if (username.trim().isEmpty() || password.isEmpty()) {
            throw new Exception("username and password are required");
        }
        String token = UUID.randomUUID().toString();
        host.storeSet("username", username);
        host.secretSet("token", token);
        return token;
    }

    public static String accountInfoJSON(String token) throws Exception {
        if (token.isEmpty() || !token.equals(host.secretGet("token"))) {
            throw new Exception("not signed in");
        }
        return new JSONObject().put("username", host.storeGet("username")).toString();
    }

    public static void renewSession() throws Exception {
        if (host.secretGet("token").isEmpty()) throw new Exception("not signed in");
        host.onLog("session renewed");
    }

    public static void logout() {
        host.secretSet("token", "");
        host.storeSet("username", "");
    }

    /** The stand-in has no licence server: nobody is entitled. */
    public static String checkEntitlementJSON(String token) throws Exception {
        return new JSONObject().put("entitled", false).put("reason", "no licence server").toString();
    }

    public static void sendFreeCode(String email) throws Exception {
        if (!email.contains("@")) throw new Exception("invalid email address");
        host.onLog("free code requested");
    }

    /** The stand-in has no account service: no code is ever accepted. */
    public static String verifyFreeCode(String email, String code) throws Exception {
        throw new Exception("code not accepted");
    }

    public static String fetchServersJSON() {
        String servers = host.storeGet("servers");
        return servers.isEmpty() ? "[]" : servers;
    }

    /** Times a TCP connect to each {host, port}: latencyMs, or -1 when unreachable. */
    public static String probeServersJSON(String serversJson) throws Exception {
        JSONArray servers = new JSONArray(serversJson);
        for (int i = 0; i < servers.length(); i++) {
            JSONObject s = servers.getJSONObject(i);
            long t0 = System.nanoTime();
            long latency;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(s.getString("host"), s.optInt("port", 443)), 2000);
                latency = (System.nanoTime() - t0) / 1_000_000;
            } catch (Exception e) {
                latency = -1;
            }
            s.put("latencyMs", latency);
        }
        return servers.toString();
    }

    /** The reachable entry with the lowest latency. */
    public static String pickBest(String probeJson) throws Exception {
        JSONArray probed = new JSONArray(probeJson);
        JSONObject best = null;
        for (int i = 0; i < probed.length(); i++) {
            JSONObject s = probed.getJSONObject(i);
            long latency = s.optLong("latencyMs", -1);
            if (latency >= 0 && (best == null || latency < best.getLong("latencyMs"))) best = s;
        }
        if (best == null) throw new Exception("no reachable server");
        return best.toString();
    }
}
