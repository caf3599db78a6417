package com.lormevel.photoalbum_lite.gsonModel.AuthenticateUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Token part of the login reply (token_data).
 */
public class TokenData {
    @SerializedName("access_token")
    @Expose
    private String accessToken;

    /**
     * No args constructor for use in serialization
     */
    public TokenData() {
    }

    /**
     * @return The accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }
}
