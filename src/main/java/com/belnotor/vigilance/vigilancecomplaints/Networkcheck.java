/*
 * Reports whether the device has an active network that is connected, using the Context given at
 * construction; a missing ConnectivityManager and no active network both count as not connected.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Tells whether the phone has a network connection
public class Networkcheck {
    private Context context;

    public Networkcheck(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
