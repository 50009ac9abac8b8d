/*
 * Immutable event carrying a match with fromSocket and autoArbitrage flags. It holds the same data
 * as MatchReceived but has no isforce field.
 */
package fenvoTec;

import renraTro.MatchBadminton;

public class MatchReceivedToDisplay {
    private MatchBadminton match;
    private boolean fromSocket;
    private boolean autoArbitrage;

    public MatchReceivedToDisplay(MatchBadminton match,boolean fromSocket, boolean autoArbitrage) {
        this.match = match;
        this.fromSocket = fromSocket;
        this.autoArbitrage = autoArbitrage;
    }

    public MatchBadminton getMatch() {
        return match;
    }

    public boolean getFromSocket() {
        return fromSocket;
    }

    public boolean isAutoArbitrage() {
        return autoArbitrage;
    }
}
