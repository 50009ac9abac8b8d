/*
 * Reply status bound by Gson: a success value, a numeric code and a message.
 */
package models;

import com.google.gson.annotations.SerializedName;

public class Result{
    @SerializedName("success")
    public int success;
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
