// Stand-in for the VPN engine's gomobile binding (a Go library, not served by any registry):
// the callbacks the engine makes into the app, which StealthlinkCore implements.
package stealthlink;

public interface Host {
    void onLog(String line);

    void onState(String snapshotJson);

    void showNotification(String title, String body);

    int establishTun(String requestJson) throws Exception;

    void protectSocket(int fd) throws Exception;

    void closeTun();

    String storeGet(String key);

    void storeSet(String key, String value);

    String secretGet(String key);

    void secretSet(String key, String value);

    void secretClear();
}
