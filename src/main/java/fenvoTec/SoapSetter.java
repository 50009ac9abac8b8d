/*
 * Builds the values sent for a finished match: the final score string, start and end times, match
 * and tournament numbers, winner position, base, shuttle count and match code. Every constructor
 * except the empty one copies the same fields from the MatchBadminton and differs only in how
 * scorFinal is chosen.
 */
package fenvoTec;

import renraTro.MatchBadminton;

public class SoapSetter {

    String scorFinal;
    String heureDebut;
    String heureFin;
    int numMatch;
    int numTournoiToSend;
    int posWinnerToSed;
    int base;
    int volant;
    int code;

    public int getCode() {
        return code;
    }

    public int getVolant() {
        return volant;
    }

    public String getScorFinal() {
        return scorFinal;
    }

    public String getHeureDebut() {
        return heureDebut;
    }

    public String getHeureFin() {
        return heureFin;
    }

    public int getNumMatch() {
        return numMatch;
    }

    public int getNumTournoiToSend() {
        return numTournoiToSend;
    }

    public int getPosWinnerToSed() {
        return posWinnerToSed;
    }

    public int getBase() {
        return base;
    }

    /**
     * Leaves the string fields null and the numbers at zero.
     */
    public SoapSetter(){}

    /**
     * The score comes from getScoreComplet(2), unless getIdSoapPaire1() is 130, in which case
     * getScoreComplet(1) is used.
     */
    public SoapSetter(MatchBadminton match,int posWinnerToSed,boolean reverse){

        if(match.getIdSoapPaire1() != 130)
            this.scorFinal = match.getScoreComplet(2);
        else
            this.scorFinal = match.getScoreComplet(1);
        this.heureDebut = match.getDateDebut();
        this.heureFin = match.getDateFin();
        this.numMatch = match.getnum_match();
        this.numTournoiToSend = match.getNumTournoiTable();
        this.posWinnerToSed = posWinnerToSed;
        this.base = match.getBase();
        this.volant = match.getNombre_Volant();
        this.code = match.getCodeMatch();
    }

    /**
     * Whatever biggerWinner is, the given scorFinal is stored as passed, and it is also printed to
     * standard output.
     */
    public SoapSetter(MatchBadminton match,int posWinnerToSed,String scorFinal,boolean biggerWinner){
        System.out.println("score = "+scorFinal);
        if(!biggerWinner) {
            this.scorFinal = scorFinal;
        }else {
            this.scorFinal =  scorFinal;
        }
        this.heureDebut = match.getDateDebut();
        this.heureFin = match.getDateFin();
        this.numMatch = match.getnum_match();
        this.numTournoiToSend = match.getNumTournoiTable();
        this.posWinnerToSed = posWinnerToSed;
        this.base = match.getBase();
        this.volant = match.getNombre_Volant();
        this.code = match.getCodeMatch();
    }

    public SoapSetter(MatchBadminton match,int posWinnerToSed,String scorFinal,boolean biggerWinner,boolean autoArb){
        // For automatic arbitration, the given score gets the " ab" suffix; for example, "21-15
        // 21-10" becomes "21-15 21-10 ab". An empty score makes charAt throw, and a null score
        // throws as well.
        if(autoArb){
            if(!biggerWinner) {
                this.scorFinal = scorFinal;
            }else {
                this.scorFinal =  scorFinal;
            }
            // Adds the " ab" suffix unless the score already ends with it
            if(this.scorFinal.charAt(this.scorFinal.length() - 1) != 'b'){
                this.scorFinal += " ab";
            }
        }else{
            // Without autoArb, the given score is used only when biggerWinner is true; otherwise
            // it is computed from the match, as in the first constructor.
            if(!biggerWinner) {
                if(match.getIdSoapPaire1() != 130)
                    this.scorFinal = match.getScoreComplet(2);
                else
                    this.scorFinal = match.getScoreComplet(1);
            }
            else
                this.scorFinal = scorFinal;
        }
        this.heureDebut = match.getDateDebut();
        this.heureFin = match.getDateFin();
        this.numMatch = match.getnum_match();
        this.numTournoiToSend = match.getNumTournoiTable();
        this.posWinnerToSed = posWinnerToSed;
        this.base = match.getBase();
        this.volant = match.getNombre_Volant();
        this.code = match.getCodeMatch();
    }


}
