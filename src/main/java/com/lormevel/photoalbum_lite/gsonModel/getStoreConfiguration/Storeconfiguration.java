/*
 * Holds a store's configuration as six string fields, each filled by Gson from the JSON key
 * spelled like the field. An instance can be built empty through the no-argument constructor, in
 * one step through the six-argument constructor, or field by field with setters. The with methods
 * change this instance and return it, so several can be chained on one object.
 */
package com.lormevel.photoalbum_lite.gsonModel.getStoreConfiguration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Storeconfiguration {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * url and logourl are plain strings; nothing here parses or checks them, so malformed values
     * pass through unchanged.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("logourl")
    @Expose
    private String logourl;
    @SerializedName("tagline")
    @Expose
    private String tagline;
    @SerializedName("uniquecode")
    @Expose
    private String uniquecode;
    @SerializedName("authkey")
    @Expose
    private String authkey;

    /**
     * No args constructor for use in serialization
     */
    public Storeconfiguration() {
    }

    /**
     * @param authkey
     * @param logourl
     * @param name
     * @param uniquecode
     * @param url
     * @param tagline
     */
    public Storeconfiguration(String name, String url, String logourl, String tagline, String uniquecode, String authkey) {
        // Arguments are assigned by position as name, url, logourl, tagline, uniquecode, authkey,
        // which differs from the @param order above, so callers must follow the signature.
        super();
        this.name = name;
        this.url = url;
        this.logourl = logourl;
        this.tagline = tagline;
        this.uniquecode = uniquecode;
        this.authkey = authkey;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns this rather than a copy, so new Storeconfiguration().withName(n).withUrl(u)
     * configures a single object.
     */
    public Storeconfiguration withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public Storeconfiguration withUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * @return The logourl
     */
    public String getLogourl() {
        return logourl;
    }

    /**
     * @param logourl The logourl
     */
    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public Storeconfiguration withLogourl(String logourl) {
        this.logourl = logourl;
        return this;
    }

    /**
     * @return The tagline
     */
    public String getTagline() {
        return tagline;
    }

    /**
     * @param tagline The tagline
     */
    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public Storeconfiguration withTagline(String tagline) {
        this.tagline = tagline;
        return this;
    }

    /**
     * @return The uniquecode
     */
    public String getUniquecode() {
        return uniquecode;
    }

    /**
     * @param uniquecode The uniquecode
     */
    public void setUniquecode(String uniquecode) {
        this.uniquecode = uniquecode;
    }

    public Storeconfiguration withUniquecode(String uniquecode) {
        this.uniquecode = uniquecode;
        return this;
    }

    /**
     * @return The authkey
     */
    public String getAuthkey() {
        return authkey;
    }

    /**
     * @param authkey The authkey
     */
    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public Storeconfiguration withAuthkey(String authkey) {
        this.authkey = authkey;
        return this;
    }

    @Override
    public String toString() {
        return "ClassPojo [authkey = " + authkey + ", logourl = " + logourl + ", name = " + name + ", uniquecode = " + uniquecode + ", url = " + url + ", tagline = " + tagline + "]";
    }
}
