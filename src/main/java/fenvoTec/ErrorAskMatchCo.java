/*
 * Holder for a single integer error value, set in the constructor and changeable through its
 * setter, with no range check.
 */
package fenvoTec;

public class ErrorAskMatchCo {
    int errorValue;
    public ErrorAskMatchCo(int errorValue) {
        this.errorValue = errorValue;
    }

    public void setErrorValue(int errorValue) {
        this.errorValue = errorValue;
    }

    public int getErrorValue() {
        return errorValue;
    }
}
