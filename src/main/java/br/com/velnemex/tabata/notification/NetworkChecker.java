/*
 * Answers two questions about the device's active network: whether it is available and whether it
 * is connected. Both return false when there is no ConnectivityManager or no active network.
 */
package br.com.velnemex.tabata.notification;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network, through ConnectivityManager.
 */
public class NetworkChecker {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Available only means a connection is possible; isConnected is the check that one is
        // actually up.
        return info != null && info.isAvailable();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }
}
