/*
 * Gson maps a podcaster's JSON object, reading only its nickname key.
 */
package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

public class Podcaster {
    @SerializedName("nickname")
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
