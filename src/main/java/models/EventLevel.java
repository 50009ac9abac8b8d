/*
 * Event level with a numeric id and a name, bound by Gson.
 */
package models;

import com.google.gson.annotations.SerializedName;

public class EventLevel{
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
