/*
 * Live status of an event by id, bound by Gson: the next match, the next match for the player, and
 * an advance value.
 */
package models;

import com.google.gson.annotations.SerializedName;

public class Eventlive{
    @SerializedName("id")
    public String id;
    @SerializedName("nextmatch")
    public Match nextmatch;
    @SerializedName("nextmatchplayer")
    public Match nextmatchplayer;
    @SerializedName("advance")
    public long advance;
}
