package wrappers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import models.Sporthall;

/**
 * Envelope for a response whose sport halls sit under the "sporthalls" key.
 */
public class WSporthalls {
    /**
     * Gson fills this list from the "sporthalls" key. It stays null when the key is absent.
     */
    @SerializedName("sporthalls")
    public List<Sporthall> sporthalls;
}
