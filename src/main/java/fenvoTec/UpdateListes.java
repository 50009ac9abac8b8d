/*
 * Event saying which of two match lists to update. It holds a flag and an integer action code for
 * the archive list and for the EnCours list, plus the match concerned.
 */
package fenvoTec;

import renraTro.MatchBadminton;

public class UpdateListes {
    private boolean updateMatchEnCours;
    private boolean updateArchive;

    private MatchBadminton match;

    private int toDoWithArchive;
    private int toDoWithEnCours;

    /**
     * The archive values come before the EnCours values in both the flag pair and the code pair,
     * and the match comes last.
     */
    public UpdateListes(boolean updateArchive,boolean updatEncours,int toDoWithArchive,int toDoWithEnCours,MatchBadminton match) {
        this.updateArchive = updateArchive;
        this.updateMatchEnCours = updatEncours;
        this.match = match;
        this.toDoWithArchive = toDoWithArchive;
        this.toDoWithEnCours = toDoWithEnCours;
    }

    public int getToDoWithArchive() {
        return toDoWithArchive;
    }

    public int getToDoWithEnCours() {
        return toDoWithEnCours;
    }

    public MatchBadminton getMatch() {
        return match;
    }

    public boolean getUpdateArchive(){
        return this.updateArchive;
    }

    /**
     * Returns the EnCours update flag, not a match; getMatch returns the match.
     */
    public boolean getMatchEnCours(){
        return this.updateMatchEnCours;
    }
}
