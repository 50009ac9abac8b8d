/*
 * Event carrying a received match and three flags: fromSocket, autoArbitrage and isforce, all set
 * at construction. Only isforce is public, so it can be changed after creation; the other two are
 * readable only through getters.
 */
package fenvoTec;

import renraTro.MatchBadminton;

public class MatchReceived {
    private MatchBadminton match;
    private boolean fromSocket;
    private boolean autoArbitrage;
    public boolean isforce;

    public MatchReceived(MatchBadminton match,boolean fromSocket, boolean autoArbitrage,boolean isforce) {
        this.match = match;
        this.fromSocket = fromSocket;
        this.autoArbitrage = autoArbitrage;
        this.isforce = isforce;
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
