/*
 * Tracks connectivity from system connectivity broadcasts and, when the connected state flips,
 * reports event 3 or 2 to a registered AppEventNotifier. The last known state is kept in
 * connected, so repeated broadcasts with the same state send nothing. Context and listener are
 * held through weak references, and notification happens under registrationLock.
 */
package com.aliyun.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.ref.WeakReference;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public WeakReference<Context> contextRef;
    public WeakReference<AppEventNotifier> listenerRef;

    /**
     * Fetched lazily from the first connectivity broadcast's context and then reused.
     */
    public ConnectivityManager connectivityManager;

    public boolean hasRegisteredListener = false;
    /**
     * Starts false, so the first broadcast with a connected network reports 3, while a first
     * broadcast without one reports nothing.
     */
    public boolean connected = false;
    public final Object registrationLock = new Object();

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Log.e("ImSDK", "receive broadcast intent == null");
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connectivityManager == null) {
                Log.e("ImSDK", "network changed, connectivityManager is null");
            } else {
                NetworkInfo currentNetwork = null;
                try {
                    currentNetwork = connectivityManager.getActiveNetworkInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean currentStatus;
                if (currentNetwork != null) {
                    currentStatus = currentNetwork.isConnected();
                    Log.i("ImSDK", "networkConnected: " + currentStatus + ", current network: " + currentNetwork);
                } else {
                    Log.e("ImSDK", "no network connection found");
                    currentStatus = false;
                }

                if (connected != currentStatus) {
                    // Updated even when no listener is registered, so a listener registered later
                    // only hears the next change.
                    connected = currentStatus;
                    // 3 when the network became available, 2 when it was lost
                    int eventType = connected ? 3 : 2;
                    synchronized (registrationLock) {
                        // The weak reference may have been cleared, in which case the event is
                        // dropped.
                        if (hasRegisteredListener && listenerRef != null) {
                            AppEventNotifier listener = listenerRef.get();
                            if (listener != null) {
                                listener.notifyAppEvent(eventType);
                            }
                        }
                    }
                }
            }
        }
    }
}
