/*
 * Reports whether the device has an active network that is connected or connecting.
 */
package com.dorvodor.telegramchannels.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectionUtil {

    public static boolean isOnline(Context context){
        ConnectivityManager connectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, so the first test
        // returns false before the second call is made.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
