package fm.qingting.qtsdk.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Token from auth/v7/access. expires_in is the lifetime in seconds as served; QTUserCenter turns it
 * into expires_time (ms since epoch), which is kept when the token is stored as JSON.
 */
public class UserToken {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * Boxed, so it is null when the response has no expires_in.
     */
    @SerializedName("expires_in")
    private Integer expiresIn;
    @SerializedName("expires_time")
    private Long expiresTime;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("user_id")
    private String userId;

    /**
     * Null for an empty string (nothing stored).
     */
    public static UserToken fromJson(String json) {
        // Gson also returns null for the text "null"; malformed JSON throws JsonSyntaxException.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserToken.class);
    }

    public String toJsonString() {
        // expires_time is written as well, so a token read back keeps its absolute expiry.
        return new Gson().toJson(this);
    }

    /**
     * True when no expiry is set or it has passed.
     */
    public boolean isExperied() {
        // Compared in ms, e.g. an expires_in of 7200 s becomes an expires_time of now + 7,200,000.
        return expiresTime == null || expiresTime < System.currentTimeMillis();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public Long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(Long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserId() {
        return userId;
    }
}
