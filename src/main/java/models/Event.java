/*
 * Describes one event, with each field bound for Gson to the JSON key in its SerializedName
 * annotation. The nested place, level, type, disciplines, draws, judges, age categories, prices
 * and reviewed events come from the same payload. The name is private and read through getName,
 * which cleans a doubled word. Equality depends only on id, so two copies of an event with
 * different counts or flags still compare equal.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Event{
    @SerializedName("id")
    public String id;
    @SerializedName("isbuvette")
    public boolean isbuvette;
    @SerializedName("isliveregistration")
    public boolean isliveregistration;
    @SerializedName("isliveupdate")
    public boolean isliveupdate;
    @SerializedName("nbplayers")
    public int nbplayers;
    @SerializedName("rating")
    public double rating;
    @SerializedName("organizer")
    public String organizer;
    @SerializedName("maxplayer")
    public int maxplayer;
    @SerializedName("firstday")
    public long firstday;
    @SerializedName("deadline")
    public long deadline;
    @SerializedName("isregistered")
    public int isregistered;
    @SerializedName("isfav")
    public boolean isfav;
    @SerializedName("name")
    private String name;
    @SerializedName("deptnumber")
    public int deptnumber;
    @SerializedName("nbrmaxdraw")
    public int nbrmaxdraw;
    @SerializedName("linkpartner")
    public String linkpartner;
    @SerializedName("urlpartner")
    public String urlpartner;
    @SerializedName("comment")
    public String comment;
    @SerializedName("place")
    public Place place;
    @SerializedName("disciplines")
    public List<Discipline> disciplines;
    @SerializedName("regiligueid")
    public int regiligueid;
    @SerializedName("regiassoid")
    public int regiassoid;
    @SerializedName("catages")
    public List<Catage> catages;
    @SerializedName("draws")
    public List<Draw> draws;
    @SerializedName("judges")
    public List<Player> judges;
    @SerializedName("ispromoted")
    public boolean ispromoted;
    @SerializedName("level")
    public EventLevel level;
    @SerializedName("urlaffiche")
    public String urlaffiche;
    @SerializedName("type")
    public EventType type;
    @SerializedName("regideptnumber")
    public int regideptnumber;
    @SerializedName("pointsmin")
    public double pointsmin;
    @SerializedName("pointsmax")
    public double pointsmax;
    @SerializedName("publicregi")
    public int publicregi;
    @SerializedName("publicconvoc")
    public int publicconvoc;
    @SerializedName("publicdraws")
    public int publicdraws;
    @SerializedName("publicschedule")
    public int publicschedule;
    @SerializedName("publicplayers")
    public int publicplayers;
    @SerializedName("onlinepayment")
    public int onlinepayment;
    @SerializedName("onlylicenced")
    public boolean onlylicenced;
    @SerializedName("ligueid")
    public int ligueid;
    @SerializedName("lastday")
    public long lastday;
    /**
     * Gson fills these with nested objects of this same Event shape.
     */
    @SerializedName("reviewsevent")
    public List<Event> reviewsevent;
    @SerializedName("prices")
    public List<Price> prices;




    /**
     * Replaces both case forms of the doubled word, so "Tournoi tournoi du club" becomes "Tournoi
     * du club". Other spacings or cases are left as they are, and a null name throws
     * NullPointerException.
     */
    public String getName() {
        String result = name.replace("Tournoi Tournoi","Tournoi");
        result = result.replace("Tournoi tournoi","Tournoi");
        return result;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares id strings only, and it throws NullPointerException when this object's id is null.
     */
    @Override
    public boolean equals(Object other){
        if (other instanceof Event){
            Event casted = (Event) other;
            return this.id.equals(casted.id);
        }else {
            return false;
        }
    }
}
