/*
 * Holds a user's access and refresh tokens, token type, expiry, user id and nickname as plain
 * fields with getters and setters. The accessor names keep each field's m prefix, such as
 * getMAccessToken for mAccessToken. Nothing here reads or checks the values, and the expiry is
 * kept both as the string mExpiresIn and as the nullable Long mExpiresTime with no code relating
 * the two.
 */
package com.ixravo.greendao.radio;

/**
 * The signed-in user's token: table USER_TOKEN_ENTITY through UserTokenEntityDao, keyed by
 * mUserId.
 */
public class UserTokenEntity {
    private String mAccessToken;
    /**
     * Kept as a string; nothing here converts it to a number.
     */
    private String mExpiresIn;
    private String mRefreshToken;
    private String mTokenType;
    private String mUserId;
    /**
     * Boxed, so it can be null, unlike a primitive long.
     */
    private Long mExpiresTime;
    private String nickName;

    /**
     * Parameters follow field order, and this form sets all seven fields.
     */
    public UserTokenEntity(String mAccessToken, String mExpiresIn, String mRefreshToken,
            String mTokenType, String mUserId, Long mExpiresTime, String nickName) {
        this.mAccessToken = mAccessToken;
        this.mExpiresIn = mExpiresIn;
        this.mRefreshToken = mRefreshToken;
        this.mTokenType = mTokenType;
        this.mUserId = mUserId;
        this.mExpiresTime = mExpiresTime;
        this.nickName = nickName;
    }

    /**
     * Leaves every field null.
     */
    public UserTokenEntity() {
    }

    public String getMAccessToken() {
        return this.mAccessToken;
    }
    public void setMAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }
    public String getMExpiresIn() {
        return this.mExpiresIn;
    }
    public void setMExpiresIn(String mExpiresIn) {
        this.mExpiresIn = mExpiresIn;
    }
    public String getMRefreshToken() {
        return this.mRefreshToken;
    }
    public void setMRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
    }
    public String getMTokenType() {
        return this.mTokenType;
    }
    public void setMTokenType(String mTokenType) {
        this.mTokenType = mTokenType;
    }
    public String getMUserId() {
        return this.mUserId;
    }
    public void setMUserId(String mUserId) {
        this.mUserId = mUserId;
    }
    public Long getMExpiresTime() {
        return this.mExpiresTime;
    }
    public void setMExpiresTime(Long mExpiresTime) {
        this.mExpiresTime = mExpiresTime;
    }
    public String getNickName() {
        return this.nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
