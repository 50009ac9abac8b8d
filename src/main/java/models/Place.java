/*
 * Venue with a location, a department number and its sports halls, bound by Gson; toString returns
 * the location, which may be null.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Place{
    @SerializedName("location")
    public String location;
    @SerializedName("dpt")
    public int dpt;
    @SerializedName("sporthalls")
    public List<Sporthall> sporthalls;

    @Override
    public String toString() {
        return location;
    }
}
