package solleRio;

import org.json.JSONArray;

/**
 * Bus event for the servers: CommunicationS emits it on the socket under its name (element 0 of
 * data is the payload) and copies it to the REST api. An empty message is ignored.
 */
public class Message {
    private String name;
    private JSONArray data;
    private boolean empty;

    /**
     * Only the empty flag is set, so name and data stay null.
     */
    public Message(boolean empty) {
        this.empty = empty;
    }

    /**
     * A named message leaves empty false.
     */
    public Message(String name, JSONArray data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public JSONArray getData() {
        return data;
    }

    public boolean getEmpty() {
        return empty;
    }
}
