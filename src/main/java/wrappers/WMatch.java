package wrappers;

import com.google.gson.annotations.SerializedName;

import models.Match;

/**
 * Envelope for a response whose match sits under the "match" key.
 */
public class WMatch {
    /**
     * Gson reads this field from the "match" key. It stays null when the key is absent.
     */
    @SerializedName("match")
    public Match match;
}
