/*
 * Immutable event carrying one connected flag set at construction.
 */
package fenvoTec;

public class ConnexionSocket {
    private boolean connected;

    public ConnexionSocket(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
