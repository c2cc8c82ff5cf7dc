/*
 * Gson maps a user's JSON keys user_id, gender and birthday, all kept as strings and read through
 * getters only.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    /**
     * Kept as a String even when the JSON value looks numeric.
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * "f", "m" or other.
     */
    @SerializedName("gender")
    private String gender;
    /**
     * yyyy-MM-dd.
     */
    @SerializedName("birthday")
    private String birthday;

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
