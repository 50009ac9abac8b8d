/*
 * Static helpers for the app's screens that work on text, times, IP strings, set scores and arrays
 * of MatchBadminton. Name formatters cut text to a fixed visual width and add "...". IP helpers
 * switch between '.' and ':' separators and color each character. Time helpers read the current
 * Calendar field by field and zero-pad each one, or parse "HH:mm:ss" and "yyyy-MM-dd HH:mm:ss"
 * text into seconds, milliseconds or differences. Array helpers find a match by its match number
 * together with its tournament number and return a new array with it added, replaced or removed.
 */
package general;

import activities.GeneralCode;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Classe comportant toute les fonctions de traitement qui doit etre neutre dans le projet
 * Elle comporte uniquement des fonctions statique donc pas besoin d'instanciation
 */


public class Traitement extends GeneralCode {


    /**
     * Prend une string si met en majuscule les lettre et les retourne dans une autre string
     * @param str string que l on souhaite convertir en majuscule
     * @return string (convertis en majuscule)
     */

    public static String toUpperCase(String str) {
        // Builds the result one char at a time with Character.toUpperCase, so each char maps to
        // exactly one char; an empty string gives "".
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            result += Character.toUpperCase(str.charAt(i));
        }
        return result;
    }

    /**
     * Met la premiere lettre en majuscule et le reste en minuscule
     * @param str string a convertir
     * @return string convertie
     */

    public static String firstToUpperCase(String str) {
        // Reads charAt(0) first, so an empty string throws StringIndexOutOfBoundsException;
        // "bADMINTON" gives "Badminton".
        String result = "" + Character.toUpperCase(str.charAt(0));
        for (int i = 1; i < str.length(); i++) {
            result += Character.toLowerCase(str.charAt(i));
        }
        return result;
    }

    /**
     * Removes leading '0' chars only: once a non-zero char is seen the flag stays true, so inner
     * zeros are kept, e.g. "00120" gives "120".
     */
    public static String enleverZeroDebut(String str) {
        boolean chiffreDifZero = false;
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != '0' || chiffreDifZero) {
                chiffreDifZero = true;
                result += str.charAt(i);
            }
        }
        // An input that is empty or made only of zeros returns "0" rather than "".
        return (!chiffreDifZero)? String.valueOf(0) : result;
    }

    /**
     * Gives each char its own one-char span: ':' and '.' are orange, every other char is white.
     */
    public static Spannable coloryIp(String ip) {
        Spannable spannable = new SpannableString(ip);
        for (int i = 0; i < spannable.length(); i++) {
            if (spannable.charAt(i) == ':' || spannable.charAt(i) == '.') {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FC8E00")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static int getNumberOfIp(int numberRetrived,String ip){
        int apresPoint=0;
        int apresPoint1=1;
        for(int i=0;i<ip.length();i++){
            if(ip.charAt(i)=='.'){
                if(apresPoint1==numberRetrived){
                    return Integer.valueOf(ip.substring(apresPoint,i));
                }else{
                    apresPoint=i+1;
                    apresPoint1++;
                }
            }
        }
        return  Integer.valueOf(ip.substring(apresPoint,ip.length()));
    }
    /**
     * Drmande d'au revoir les : au lieu de . dans l ip
     */
    public static String getIpWithTwoPoint(String ip){
        String result="";
        for(int i=0;i<ip.length();i++){
            if(ip.charAt(i)=='.'){
                result+=" : ";
            }else{
                result+=ip.charAt(i);
            }
        }
        return  result;
    }

    /**
     * demande d'au revoir les . au lieu des : comme separations
     */
    public static String getIpWithPoint(String ip){
        String result="";
        for(int i=0;i<ip.length();i++){
            if(ip.charAt(i)==':'){
                result+=".";
            }else if(ip.charAt(i)!=' '){
                    result+=ip.charAt(i);
            }
        }
        return  result;
    }

    /**
     * Both '.' and ':' become " . " and the input's own spaces are dropped, so "10 : 0" and "10.0"
     * both give "10 . 0".
     */
    public static String getIpWithPointSpace(String ip){
        String result="";
        for(int i=0;i<ip.length();i++){
            if(ip.charAt(i)=='.' || ip.charAt(i)==':'){
                 result+=" . ";
            }else if(ip.charAt(i)!=' '){
                result+=ip.charAt(i);
            }
        }
        return  result;
    }
    /**
     *  colorie les chiffres en bleu et le reste en gris
     */
    public static Spannable coloryNumberOfMatch(String sentence) {
        // Only the ASCII chars '0' to '9' count as digits; letters, spaces and punctuation all get
        // the grey span.
        Spannable spannable = new SpannableString(sentence);
        for (int i = 0; i < spannable.length(); i++) {
            if ((spannable.charAt(i) >= '0' && spannable.charAt(i) <= '9')) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0AB5ED")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#cfcfcf")), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Fits name and surname in about 18 columns, counting each name char as 1.5. A name of 11 or
     * more chars gives its first 10 chars plus "..." and drops the surname. For "Paul" the budget
     * is 18 - 6 = 12, so "Martin" fits whole and "Dupont-Lefebvre" (15) becomes "Dupont-Le..." (12
     * - 3 = 9 chars). A 10-char name leaves 3 < 4, so only the surname's first letter is kept. An
     * empty surname always fits, because the budget never drops below 0.
     */
    public static String getGoodFormat(String studentName, String studentSurname) {
        String result;
        double spaceString = studentName.length() * 1.5;
        if (studentName.length() >= 11) {
            result = studentName.substring(0, 10) + "...";
        } else if (18 - spaceString >= studentSurname.length()) {
            result = studentName + " " + studentSurname;
        } else if (18 - spaceString < 4) {
            result = studentName + " " + studentSurname.substring(0, 1) + "...";
        } else {
            result = studentName + " " + studentSurname.substring(0, (int) (18 - spaceString) - 3) + "...";
        }
        return result;
    }

    /**
     * A null name gives "No name"; a name of 40 or more chars is cut to 37 chars plus "...", so it
     * is 40 chars long.
     */
    public static String getTournoiGoodFormat(String nameTournoi) {
        if( nameTournoi==null){
            return "No name";
        }
        if (nameTournoi.length() >= 40 ) {
            return nameTournoi.substring(0, 37) + "...";
        }
        return nameTournoi;
    }

    /**
     * Same as getTournoiGoodFormat with a limit of 26 (23 chars plus "..."), and it has no null
     * check.
     */
    public static String getTournoiGoodFormatDroite(String nameTournoi) {
        if (nameTournoi.length() >= 26 ) {
            return nameTournoi.substring(0, 23) + "...";
        }
        return nameTournoi;
    }

    /**
     * The result is never longer than maxLength; maxLength must be at least 3, or substring gets a
     * negative end and throws.
     */
    public static String getGoodFormat(String antoherNameDoulble, int maxLength) {
        if (antoherNameDoulble.length() >= maxLength ) {
            return antoherNameDoulble.substring(0, maxLength-3) + "...";
        }
        return antoherNameDoulble;
    }

    /**
     * Exact, case-sensitive match on the three codes; any other code, such as a doubles code,
     * gives false.
     */
    public static boolean isSimple(String singleOrDouble){
        return singleOrDouble.equals("SH") || singleOrDouble.equals("SD") || singleOrDouble.equals("ST");
    }


    /**
     * Returns 2 if score has won the set, 1 if scoreAdversaire has, and 0 if the set goes on. A
     * side wins by reaching the set target while the other has at most target - 2, by being above
     * the target and ahead by at least the gap, or by reaching the game maximum. With target 21,
     * gap 2 and max 30: 21-19 gives 2, 21-20 gives 0, 23-21 gives 2 and 30-29 gives 2 through the
     * cap. The score side is tested first, so it wins any tie of conditions.
     */
    public static int setIsFinished(int scoreAdversaire, int score, MatchBadminton matchBadminton) {
        if ((score == matchBadminton.getNumberOfPointBySet() && scoreAdversaire < matchBadminton.getNumberOfPointBySet() - 1) ||
                (score > scoreAdversaire && score > matchBadminton.getNumberOfPointBySet() && score - scoreAdversaire >= matchBadminton.getNumberOfGapToWin()) || (score == matchBadminton.getMaxNumberOfPointOnAGame()) ){
            return 2;
        } else if ((scoreAdversaire == matchBadminton.getNumberOfPointBySet() && score < matchBadminton.getNumberOfPointBySet() - 1) ||
                (scoreAdversaire > score && scoreAdversaire > matchBadminton.getNumberOfPointBySet() && scoreAdversaire - score >= matchBadminton.getNumberOfGapToWin()) || scoreAdversaire == matchBadminton.getMaxNumberOfPointOnAGame() ) {
            return 1;
        }
        return 0;
    }

    /**
     * hourMinSec selects the field: 0 for hours, 1 for minutes, 2 for seconds.
     */
    public static int getHourMinSec(String date, int hourMinSec) {
        Pattern pointOneOfHourdeux = Pattern.compile("[:]+");
        Pattern space = Pattern.compile("\\s+");
        try {
            // Keeps the part after the first whitespace run, dropping a "yyyy-MM-dd" prefix; a
            // bare "HH:mm:ss" has no second token, so the index error is ignored and the whole
            // string is used.
            date = date.split(space.pattern())[1];
        }catch (ArrayIndexOutOfBoundsException ignored){
        }
        // "12:05:30" splits into {"12","05","30"}, so index 1 gives 5; a non-numeric field gives
        // 0, but an index past the last field throws ArrayIndexOutOfBoundsException.
        String[] hourMinSecTable = date.split(pointOneOfHourdeux.pattern());
        try {
            return Integer.parseInt(hourMinSecTable[hourMinSec]);
        }catch (NumberFormatException e){
            return 0;
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and
     * locale.
     */
    public static String getDateFormatedFromLong(long dateInMsec) {
        Date dateOfBD=new Date(dateInMsec);
        Calendar calendrier = Calendar.getInstance();
        calendrier.setTime(dateOfBD);
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(dateOfBD);
    }

    /**
     * Gives the same "yyyy-MM-dd HH:mm:ss" shape as getDateFormatedFromLong, built from the
     * current clock.
     */
    public static String getCompleteDate(){
        return getDate()+" " +getTime();
    }

    public static String getTime(){
        return getHour() + ":" + getMin() + ":" + getSec();
    }

    /**
     * Only the year is left unpadded; month and day come zero-padded from getMonth and getDay.
     */
    public static String getDate(){
        Calendar callender = Calendar.getInstance();
        return String.valueOf(callender.get(Calendar.YEAR)) + "-" + getMonth() + "-" + getDay();
    }

    /**
     * get time so hour:min
     * @return string (formated)
     */
    public static String getTimeHourMin() {
        return getHour() + ":" + getMin();
    }

    /**
     *
     * @return score vide, tout les score sont a sero
     */
    public static int[] getScoreVide(){
        // One zero for each of five score slots.
        return new int[]{0,0,0,0,0};
    }

    /**
     * getSec, getMin, getHour and getDay each pad a value below 10 to two digits; the hour uses
     * HOUR_OF_DAY, so it runs from 00 to 23.
     */
    public static String getSec() {
        Calendar callender = Calendar.getInstance();
        return (callender.get(Calendar.SECOND) < 10) ? "0" + String.valueOf(callender.get(Calendar.SECOND)) : String.valueOf(callender.get(Calendar.SECOND));
    }

    public static String getMin() {
        Calendar callender = Calendar.getInstance();
        return (callender.get(Calendar.MINUTE) < 10) ? "0" + String.valueOf(callender.get(Calendar.MINUTE)) : String.valueOf(callender.get(Calendar.MINUTE));
    }

    public static String getHour() {
        Calendar callender = Calendar.getInstance();
        return (callender.get(Calendar.HOUR_OF_DAY) < 10) ? "0" + String.valueOf(callender.get(Calendar.HOUR_OF_DAY)) : String.valueOf(callender.get(Calendar.HOUR_OF_DAY));
    }

    public static String getDay() {
        Calendar callender = Calendar.getInstance();
        return (callender.get(Calendar.DATE) < 10) ? "0" + String.valueOf(callender.get(Calendar.DATE)) : String.valueOf(callender.get(Calendar.DATE));
    }

    public static String getMonth() {
        Calendar callender = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so a raw value below 9 (months 1 to 9) gets a leading zero
        // after adding 1: raw 8 gives "09" and raw 9 gives "10".
        return (callender.get(Calendar.MONTH) < 9) ? "0" + String.valueOf(callender.get(Calendar.MONTH) + 1) : String.valueOf(callender.get(Calendar.MONTH) + 1);

    }

    /**
     * +Ajoute un match dans la table de match
     * +Creer une table de match de taille +1 sauf si modifie dans la base un element comme celui de matchBadminton
     * @param matchBadminton match que l on doit ajouter ou modifier
     * @param table table des match que l on doit modifier
     * @return table de match modifier (ajout ou modification d'un match)
     */
    public static MatchBadminton[] modifMatchTab(MatchBadminton matchBadminton, MatchBadminton[] table) {
        MatchBadminton[] tableTemp;
        // A one-entry table holding the same match and tournament number is replaced by an array
        // that holds only the new match.
        if (table.length == 1 && table[0].getnum_match() == matchBadminton.getnum_match() && table[0].getnum_tournoi() == matchBadminton.getnum_tournoi() ) {
            return new MatchBadminton[]{matchBadminton};
        }
        // Copies into an array one slot longer and replaces any entry with the same match and
        // tournament number; the extra slot is kept for appending.
        tableTemp = new MatchBadminton[table.length + 1];
        boolean containsMatch = false;
        for (int i = 0; i < table.length; i++) {
            if (table[i].getnum_match() == matchBadminton.getnum_match() && table[i].getnum_tournoi() == matchBadminton.getnum_tournoi()) {
                containsMatch = true;
                tableTemp[i] = matchBadminton;
            } else {
                tableTemp[i] = table[i];
            }
        }
        if (containsMatch && table.length == 1) {
            return new MatchBadminton[0];
        } else if (containsMatch) {
            MatchBadminton[] temp = new MatchBadminton[tableTemp.length - 1];
            for (int i = 0; i < temp.length; i++) {
                temp[i] = tableTemp[i];
            }
            return temp;
        }
        // Reached only when the match is new: it goes into the last slot and the whole array is
        // copied in reverse order. So [A, B] plus C gives [C, B, A], and an empty table gives [C].
        MatchBadminton[] tableFinal = new MatchBadminton[table.length + 1];
        tableTemp[table.length] = matchBadminton;
        for (int i = 0; i < tableFinal.length; i++) {
            tableFinal[i] = tableTemp[tableFinal.length - i - 1];
        }
        return tableFinal;
    }

    /**
     *
     * @param match match que l on doit retirer
     * @param tab table des match que l on doit modifier
     * @return table de match modifier (elle a enlevee le match)
     */

    public static MatchBadminton[] deleteMatchTable(MatchBadminton match, MatchBadminton[] tab) {
        // The result has one slot less than tab, because exactly one entry is to be removed.
        MatchBadminton[] fin;
        if (tab.length > 1) {

            fin = new MatchBadminton[tab.length - 1];

        } else {
            fin = new MatchBadminton[tab.length];
        }
        boolean find = false;
        // Entries before the match are copied to the same index and entries after it move down
        // one. The last index is never written from tab, so [A, B, C] minus B gives [A, C] and
        // minus C gives [A, B]. When several entries match, only one of them is dropped.
        for (int i = 0; i < tab.length; i++) {
            if (tab[i].getnum_match() == match.getnum_match() && tab[i].getnum_tournoi() == match.getnum_tournoi()) {
                find = true;
                if (i < tab.length - 1) {
                    fin[i] = tab[i + 1];
                }
            } else {
                if (find) {
                    if (i < tab.length - 1) {
                        fin[i] = tab[i + 1];
                    }
                } else {
                    if (i < tab.length - 1) {
                        fin[i] = tab[i];
                    }
                }
            }
        }
        // Removing the only entry gives an empty array.
        if(find && tab.length==1){
            return new MatchBadminton[]{};
        }
        // When nothing matches, the same input array is returned, not a copy.
        return (find) ? fin : tab;
    }

    /**
     * Same width scheme as getGoodFormat, with a 27-column budget and the tournament name counted
     * at 1.5 per char. A name of 15 or more chars gives its first 14 chars plus "...". For "Open"
     * the budget is 27 - 6 = 21.
     */
    public static String getGoodFormatMatchNew(String antoherNameDoulble, String nameTournament) {
        String result;
        double spaceString = nameTournament.length() * 1.5;
        if (nameTournament.length() >= 15) {
            result = nameTournament.substring(0, 14) + "...";
        } else if (27 - spaceString >= antoherNameDoulble.length()) {
            result = nameTournament + " " + antoherNameDoulble;
        } else if (27 - spaceString < 4) {
            result = nameTournament + " " + antoherNameDoulble.substring(0, 1) + "...";
        } else {
            result = nameTournament + " " + antoherNameDoulble.substring(0, (int) (27 - spaceString) - 3) + "...";
        }
        return result;
    }

    /**
     * Pads 1 to 9 to "01" to "09"; 0, negative numbers and numbers from 10 up are returned as they
     * are.
     */
    public static String addZeroToNumber(int num){
        return (num<10 && !String.valueOf(num).equals("00") && num>0)?"0"+num:String.valueOf(num);
    }

    /**
     * Converts the time fields from getHourMinSec to milliseconds: "01:02:03" gives 3600000 +
     * 120000 + 3000 = 3723000.
     */
    public static long getMsFromDate(String time){
        return getHourMinSec(time,0)*60*60*1000+getHourMinSec(time,1)*60*1000+getHourMinSec(time,2)*1000;
    }

    public static String getDifferenceBetweenDates(String time1,String time2,boolean withoutHeurs){
        try {
            final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";

            // Parse the string
            SimpleDateFormat dateFormat = new SimpleDateFormat(OLD_FORMAT);
            Date dateS = dateFormat.parse(time1);
            Date dataF = dateFormat.parse(time2);
            // The difference is time2 minus time1, after both are parsed in the default time zone.
            long diff = dataF.getTime() - dateS.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60;
            // Without hours, the total minutes are kept instead of wrapping at 60: a difference of
            // 3725 s gives "62:05", and with hours it gives "01:02:05".
            long minutes = withoutHeurs ? TimeUnit.MILLISECONDS.toMinutes(diff) : TimeUnit.MILLISECONDS.toMinutes(diff) % 60;
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            String heursS=String.valueOf(hours);
            String minutesS=String.valueOf(minutes);
            String secondsS=String.valueOf(seconds);
            if(hours<10){
                heursS="0"+hours;
            }
            if(minutes<10){
                minutesS="0"+minutes;
            }
            if(seconds<10){
                secondsS="0"+seconds;
            }
            return (withoutHeurs)?minutesS+":"+secondsS:heursS+":"+minutesS+":"+secondsS;
        } catch (NullPointerException | NumberFormatException | ParseException ignored) {
            // A null or unparseable input gives "00:00:00", even when only minutes and seconds
            // were asked for.
            return "00:00:00";
        }
    }

    public static String getTimeFromCompleteDate(String time){
        try{
            // Index 11 is just past "yyyy-MM-dd ", so the "HH:mm:ss" part is kept; a null input
            // falls back to the current time. A non-null string shorter than 11 chars throws
            // StringIndexOutOfBoundsException, which is not caught.
            return time.substring(11);
        }catch (NullPointerException e){
            return getCompleteDate().substring(11);
        }
    }
    public static int getIntFromStringWhenPave(String s){
        // An empty or non-numeric string gives 0; a null string throws on equals.
        if(!s.equals("")){
            try {
                return Integer.parseInt(s);
            }catch (NumberFormatException e){
                return 0;
            }
        }
        return 0;
    }

    /**
     * Converts both "HH:mm:ss" strings to seconds since midnight; a missing or non-numeric field
     * throws.
     */
    public static int getDureeEchangeSeconde(String time1,String time2){
        Pattern pointOneOfHourdeux = Pattern.compile("[:]+");
        String[] hourMinSecTable1 = time1.split(pointOneOfHourdeux.pattern());
        String[] hourMinSecTable2 = time2.split(pointOneOfHourdeux.pattern());
        int secTime1=Integer.parseInt(hourMinSecTable1[0])*3600+Integer.parseInt(hourMinSecTable1[1])*60+Integer.parseInt(hourMinSecTable1[2]);
        int secTime2=Integer.parseInt(hourMinSecTable2[0])*3600+Integer.parseInt(hourMinSecTable2[1])*60+Integer.parseInt(hourMinSecTable2[2]);
        // Taking the absolute value makes argument order irrelevant, but there is no wrap past
        // midnight: "23:59:50" and "00:00:10" give 86380.
        int duree=Math.abs(secTime1-secTime2);
        return duree;
    }

    /**
     * Splits at the first two spaces into three parts, and each separating space stays at the
     * start of the later part.
     */
    public static String reverseName(String fullName){
        String prenom="";
        String nom="";
        String dooubleNom="";
        boolean passFirstSpaceRencontre=false;
        boolean passSecondSpaceRencontre=false;
        for(int i=0;i<fullName.length();i++) {
            if (fullName.charAt(i) == ' ' && !passFirstSpaceRencontre) {
                passFirstSpaceRencontre = true;
            } else if (fullName.charAt(i) == ' ' && !passSecondSpaceRencontre) {
                passSecondSpaceRencontre = true;
            }
            if (passSecondSpaceRencontre) {
                dooubleNom += fullName.charAt(i);
            } else if (passFirstSpaceRencontre) {
                nom += fullName.charAt(i);
            } else {
                prenom += fullName.charAt(i);
            }
        }
        // With two parts, the surname comes first: "Jean Dupont" gives " Dupont Jean", with a
        // leading space taken from nom. With three parts, the order is third, first, second.
        return  (dooubleNom.equals(""))? nom+" "+prenom : dooubleNom+" "+prenom+" "+nom;
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public static boolean isInternetAvaible(Context context){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            } else {

                if (networkInfo.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            }
    }

    /**
     * Drops a leading lowercase 'i' only when more chars follow, so "i" stays "i"; an empty
     * licence gives "0".
     */
    public static String getLicenseWithoutFirstI(String licence){
        if(licence.length()<1){
            return "0";
        }
        return (licence.charAt(0)=='i' && licence.length()>1)?licence.substring(1):licence;
    }

    /**
     * Adds 'i' only when stripping changed nothing: "123" gives "i123" and "i123" stays the same.
     * "i" gives "ii", and "" is returned unchanged because stripping it gives "0".
     */
    public static String addIToLicense(String licence){
        return (getLicenseWithoutFirstI(licence).equals(licence))? "i"+licence :licence;
    }

    /**
     * Puts string resources between sets per match, points per set and the winning gap, all inside
     * parentheses.
     */
    public static String getCountingSentenceFromMatchAndContext(MatchBadminton currentMatch, Context context){
        return "("+context.getString(R.string.custom_match_1)+" "
                +currentMatch.getNumberOfSetByMatch()+" "+context.getString(R.string.custom_set_2)+" "
                +currentMatch.getNumberOfPointBySet()+" "+context.getString(R.string.custom_set_3)+" "
                +currentMatch.getNumberOfGapToWin()+" "+context.getString(R.string.custom_set_4)+")";
    }

    /**
     * Returns time2 minus time1 in milliseconds for two "HH:mm:ss" strings; a null or non-numeric
     * field gives 0, and a missing field throws.
     */
    public static long getDifferenceBetweenDate(String time1,String time2) {
        long milliseconds1;
        long milliseconds2;
        try {
            String[] parts1 = time1.split(":");
            String[] parts2 = time2.split(":");
            int heur1 = Integer.parseInt(parts1[0]);
            int heur2 = Integer.parseInt(parts2[0]);
            int min1 = Integer.parseInt(parts1[1]);
            int min2 = Integer.parseInt(parts2[1]);
            int sec1 = Integer.parseInt(parts1[2]);
            int sec2 = Integer.parseInt(parts2[2]);

            Calendar calendar1 = GregorianCalendar.getInstance();
            // Sets the parsed fields on two calendars that otherwise keep the current date, AM/PM
            // and milliseconds, using the 12-hour HOUR field; both are set the same way, so
            // "10:00:00" to "10:01:30" gives about 90000.
            calendar1.set(Calendar.HOUR, heur1);
            calendar1.set(Calendar.MINUTE, min1);
            calendar1.set(Calendar.SECOND, sec1);
            Calendar calendar2 = GregorianCalendar.getInstance();
            calendar2.set(Calendar.HOUR, heur2);
            calendar2.set(Calendar.MINUTE, min2);
            calendar2.set(Calendar.SECOND, sec2);
            Timestamp s1 = new Timestamp(calendar1.getTimeInMillis());
            Timestamp s2 = new Timestamp(calendar2.getTimeInMillis());

            milliseconds1 = s2.getTime();
            milliseconds2 = s1.getTime();
        }catch (NullPointerException | NumberFormatException e){return 0;}
        return (milliseconds1 - milliseconds2);
    }

    /**
     * Builds the current time as a zero-padded "HH:mm", which is always five chars.
     */
    public static Spannable getColoredStringDateForMatch(int color){
        Calendar callender = Calendar.getInstance();
        String timeToShow;
        if(callender.get(Calendar.MINUTE)>=10){
            timeToShow=(callender.get(Calendar.HOUR_OF_DAY)<10)?"0" + String.valueOf(callender.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(callender.get(Calendar.MINUTE)):String.valueOf(callender.get(Calendar.HOUR_OF_DAY))+":"+String.valueOf(callender.get(Calendar.MINUTE));
        }else{
            timeToShow=(callender.get(Calendar.HOUR_OF_DAY)<10)?"0" + String.valueOf(callender.get(Calendar.HOUR_OF_DAY)) + ":0" + String.valueOf(callender.get(Calendar.MINUTE)):String.valueOf(callender.get(Calendar.HOUR_OF_DAY))+":0"+String.valueOf(callender.get(Calendar.MINUTE));
        }
        Spannable spannable = new SpannableString(timeToShow);
        try {
            // Index 2 is the ':' of "HH:mm", so only the separator takes the given color.
            spannable.setSpan(new ForegroundColorSpan(color), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (StringIndexOutOfBoundsException e){
            spannable.setSpan(new ForegroundColorSpan(color), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * unix is in seconds and is scaled to milliseconds before being formatted as a date in the
     * default time zone.
     */
    public static String getDateFromUnix(long unix){
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(unix * 1000));
    }

    /**
     * Keeps only the last char of the server id: a server id of 47 and num 5 give "7_5".
     */
    public static String getBaseIdFromCode(int num,int idNumberServer){
        int baseId=idNumberServer;
        String code= String.valueOf(baseId);
        return code.charAt(code.length() - 1) + "_"+num;
    }

    /**
     * A plain integer string is returned as a number; otherwise the text after the first '_' is
     * parsed.
     */
    public static int getIdFromBaseId(String baseId){
        try{
            return Integer.parseInt(baseId);
        }catch (NumberFormatException e){
            try{
                // "7_5" gives 5; text with no '_' or a non-numeric part after it gives -1.
                return Integer.parseInt(baseId.split("_")[1]);
            }catch (NumberFormatException | IndexOutOfBoundsException e1){
                return  -1;
            }
        }
    }
}
