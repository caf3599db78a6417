/*
 * Models a JSON response with a numeric status, an untyped message and a DataAppconstant payload,
 * which Gson fills through the @SerializedName keys. Values can also come from the three-argument
 * constructor, the setters or the with methods, which change this same instance and return it so
 * calls chain.
 */
package com.lormevel.photoalbum_lite.gsonModel.getAppConstants;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAppConstants {
    @SerializedName("status")
    @Expose
    private long status;
    @SerializedName("message")
    @Expose
    private Object message;
    @SerializedName("data")
    @Expose
    private DataAppconstant data;

    /**
     * No args constructor for use in serialization
     */
    public GetAppConstants() {
    }

    /**
     * @param status
     * @param message
     * @param data
     */
    public GetAppConstants(long status, Object message, DataAppconstant data) {
        super();
        this.status = status;
        this.message = message;
        this.data = data;
    }

    /**
     * @return The status
     */
    public long getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(long status) {
        this.status = status;
    }

    /**
     * Changes this instance rather than a copy, so new GetAppConstants().withStatus(1).withData(d)
     * builds one object.
     */
    public GetAppConstants withStatus(long status) {
        this.status = status;
        return this;
    }

    /**
     * @return The message
     */
    public Object getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(Object message) {
        this.message = message;
    }

    public GetAppConstants withMessage(Object message) {
        this.message = message;
        return this;
    }

    /**
     * @return The data
     */
    public DataAppconstant getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(DataAppconstant data) {
        this.data = data;
    }

    public GetAppConstants withData(DataAppconstant data) {
        this.data = data;
        return this;
    }

    @Override
    public String toString() {
        return "GetAppConstants{" +
                "status=" + status +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
