/*
 * Gson model for an authenticated user: userid, email, fullname and a nested TokenData bound to
 * the token_data key through SerializedName. Each setter has a with* twin that sets the same field
 * and returns this, so values can be chained after the no-argument constructor. userid is a
 * primitive long, so it stays 0 when the JSON lacks it, while the other fields stay null.
 */
package com.lormevel.photoalbum_lite.gsonModel.AuthenticateUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data
{
    @SerializedName("userid")
    @Expose
    private long userid;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("token_data")
    @Expose
    private TokenData tokenData;

    /**
     * No args constructor for use in serialization
     *
     */
    public Data() {
    }

    /**
     * Stores the given references as they are; nothing is checked or copied.
     */
    public Data(long userid, String email, String fullname, TokenData tokenData) {
        this.userid = userid;
        this.email = email;
        this.fullname = fullname;
        this.tokenData = tokenData;
    }

    /**
     *
     * @return
     * The userid
     */
    public long getUserid() {
        return userid;
    }

    /**
     *
     * @param userid
     * The userid
     */
    public void setUserid(long userid) {
        this.userid = userid;
    }

    /**
     * Same write as setUserid, but returns this so a call such as new
     * Data().withUserid(7).withEmail(e) reads as one expression.
     */
    public Data withUserid(long userid) {
        this.userid = userid;
        return this;
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     *
     * @param email
     * The email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public Data withEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     *
     * @return
     * The fullname
     */
    public String getFullname() {
        return fullname;
    }

    /**
     *
     * @param fullname
     * The fullname
     */
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public Data withFullname(String fullname) {
        this.fullname = fullname;
        return this;
    }

    /**
     *
     * @return
     * The tokenData
     */
    public TokenData getTokenData() {
        return tokenData;
    }

    /**
     *
     * @param tokenData
     * The token_data
     */
    public void setTokenData(TokenData tokenData) {
        this.tokenData = tokenData;
    }

    public Data withTokenData(TokenData tokenData) {
        this.tokenData = tokenData;
        return this;
    }



    @Override
    public String toString() {
        // Labels the output "ClassPojo" and names the token field by its JSON key token_data; a
        // null field prints as "null".
        return "ClassPojo [token_data = "+tokenData+", email = "+email+", userid = "+userid+", fullname = "+fullname+"]";
    }
}
