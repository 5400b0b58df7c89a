/*
 * Static checks of the device: its platform version and whether an active network is connected.
 */
package com.lanvirix.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class Utils {
    public static boolean hasHoneycomb() {
        // True on API level 11 (Honeycomb) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Reads the network state through Registry's application context, so setApplicationContext
     * must have run.
     */
    public static boolean hasInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Registry.getInstance()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network gives null info and counts as offline, as does a network that
        // is present but not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
