/*
 * Public-field message carrying an event id, a match number and text. isForDelete is not set by
 * the constructor, so it starts false.
 */
package fenvoTec;

public class LiveMessage {
    public String message;
    public int nummatch;
    public String eventid;
    public boolean isForDelete;

    public LiveMessage(String eventid, int nummatch, String message) {
        this.eventid = eventid;
        this.nummatch = nummatch;
        this.message = message;
    }
}
