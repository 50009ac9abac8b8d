/*
 * Immutable event carrying one string, set at construction and read through getToSay.
 */
package fenvoTec;

public class ToSay {
    private String toSay;

    public ToSay(String toSay){
        this.toSay = toSay;
    }

    public String getToSay() {
        return toSay;
    }
}
