/*
 * Holds an age category whose fields Gson binds to the JSON keys id, nameshort and name; clone
 * copies those three fields into a new instance.
 */
package models;

import com.google.gson.annotations.SerializedName;

public class Catage {
    @SerializedName("id")
    public int id;
    @SerializedName("nameshort")
    public String nameshort;
    @SerializedName("name")
    public String name;

    public Catage(){
        name = "";
    }

    @Override
    public Catage clone(){
        Catage clone = new Catage();
        clone.id = this.id;
        clone.name = this.name;
        clone.nameshort = this.nameshort;
        return clone;
    }

}
