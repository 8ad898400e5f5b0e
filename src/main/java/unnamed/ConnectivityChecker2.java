/*
 * Reports whether the device has an active, connected network, using the system
 * ConnectivityManager fetched at construction and fetched again later if that lookup returned
 * null.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker2 {

    public ConnectivityManager connectivityManager;
    public final Context context;

    public ConnectivityChecker2(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public final boolean isNetworkConnected() {
        // A null manager from the constructor is looked up again here; if it is still null, the
        // next line throws a NullPointerException.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network the info is null, which yields false.
        return activeInfo != null && activeInfo.isConnected();
    }
}
