package wrappers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import models.Match;

/**
 * Envelope for a list of matches under the "matchs" key.
 */
public class WMatchs {
    /**
     * Gson reads and writes this list under the "matchs" key, with the spelling the key uses.
     */
    @SerializedName("matchs")
    public List<Match> matchs;

    public WMatchs(List<Match> matchs) {
        this.matchs = matchs;
    }
}
