/*
 * Immutable event wrapping one MatchBadminton, set at construction and read through getMatch.
 */
package fenvoTec;

import renraTro.MatchBadminton;

public class DeleteMatch {
    private MatchBadminton match;

    public DeleteMatch(MatchBadminton match) {
        this.match = match;
    }

    public MatchBadminton getMatch() {
        return match;
    }
}
