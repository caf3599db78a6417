/*
 * Outcomes of a request: raw response text, a general error, or no connection.
 */
package com.lormevel.photoalbum_lite.communicator;

public interface NetworkCallBack {

    void onServerResponse(String response);

    void onError();

    void noNetworkError();
}
