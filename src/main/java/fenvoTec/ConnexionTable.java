/*
 * Holds the outcome of a connection as a connected flag and a reason string, both fixed at
 * construction. Three public static strings sit beside them as shared values.
 */
package fenvoTec;

public class ConnexionTable {
    private boolean connected;
    private String reason;

    public static String ipOrPort = "ipPort";
    public static String path = "path";
    public static String noError = "noError";

    public ConnexionTable(boolean connected, String reason) {
        this.reason = reason;
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getReason() {
        return reason;
    }
}
