/*
 * Gson target for a payload whose event key holds one Event.
 */
package models;

import com.google.gson.annotations.SerializedName;

public class EventWrapper{
    @SerializedName("event")
    public Event event;
}
