package fm.qingting.qtsdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fm.qingting.qtsdk.context.AppContext;
import fm.qingting.qtsdk.listener.Listeners;
import fm.qingting.qtsdk.util.Callback;

public class NetworkMonitor extends Listeners<NetworkMonitor.Listener> {

    /**
     * Built on first use of the class. AppContext.setContext must come first, or the constructor
     * fails on a null context.
     */
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo = null;

    public NetworkMonitor() {
        Context context = AppContext.getContext();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkInfo = currentNetworkInfo();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo previous = networkInfo;
                final NetworkInfo current = currentNetworkInfo();
                // Compares references. Two null results, offline to offline, dispatch nothing.
                if (previous == current) {
                    // ignore same event
                    return;
                }
                networkInfo = current;
                dispatch(new Callback<Listener>() {
                    @Override
                    public void onResult(Listener value) {
                        value.onNetworkChanged(current);
                    }
                });
            }
        }, filter);
    }

    private NetworkInfo currentNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Reflects the last broadcast or the constructor's reading, not a live query.
     */
    public boolean isDisconnected() {
        return networkInfo == null;
    }

    public interface Listener {

        /**
         * Network state broadcast event.
         *
         * @param networkInfo current network info
         */
        void onNetworkChanged(NetworkInfo networkInfo);
    }
}
