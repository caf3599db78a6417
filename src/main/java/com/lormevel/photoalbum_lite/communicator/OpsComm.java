/*
 * A connectivity check, plus a request to show a network-issue message.
 */
package com.lormevel.photoalbum_lite.communicator;

public interface OpsComm {

    boolean isNetworkAvailable();

    void showNetworkIssueMessage();

}
