package com.lormevel.photoalbum_lite.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity receiver that keeps the preference PrefKeyDef.NETWORKSTATE_K up to date with
 * whether a network is available. Album downloads read that preference before they start.
 */
public class NetworkState extends BroadcastReceiver {

    /**
     * The connectivity broadcast is sticky, so this also runs as soon as the receiver is
     * registered.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        PrefUtils.putBoolean(context, PrefKeyDef.NETWORKSTATE_K, CommonUtils.isNetworkAvailable(context));
    }
}
