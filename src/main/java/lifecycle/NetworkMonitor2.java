/*
 * Watches connectivity broadcasts while it is started and brings unfinished requests back when the
 * network returns. onStart records the current state and registers the receiver once; onStop
 * unregisters it; onDestroy does nothing. On a change from disconnected to connected, each request
 * in the listener's tracker that is neither complete nor cancelled is paused. It is then
 * restarted, or added to pendingTasks if the tracker is paused. The listener must be a
 * TaskDispatcher.DispatchListener, or the cast fails at the first change.
 */
package lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import image.util.ImageUtil;

import com.bumptech.glide.request.Request;

import actions.TaskDispatcher;

import tracker.TaskTracker;

public class NetworkMonitor2 implements LifecycleObserver {
    public final Context appContext;
    public boolean connected;
    public final ConnectionListener listener;
    public boolean registered;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkMonitor2 monitor = NetworkMonitor2.this;
            // Only a change in state acts, and losing the connection triggers nothing.
            boolean wasConnected = monitor.connected;
            NetworkMonitor2.this.connected = monitor.isConnected(context);
            NetworkMonitor2 currentMonitor = NetworkMonitor2.this;
            boolean connectedNow = currentMonitor.connected;
            if (wasConnected != connectedNow) {
                TaskDispatcher.DispatchListener dispatchListener = (TaskDispatcher.DispatchListener) currentMonitor.listener;
                if (connectedNow) {
                    // Restart unfinished tasks once the network is back
                    TaskTracker tracker = dispatchListener.tracker;
                    for (Request task : ImageUtil.copyToList(tracker.tasks)) {
                        if (!task.isComplete() && !task.isCancelled()) {
                            // Pausing first and then calling begin restarts a request that may
                            // have stalled while offline.
                            task.pause();
                            if (!tracker.paused) {
                                task.begin();
                                continue;
                            }
                            tracker.pendingTasks.add(task);
                        }
                    }
                }
            }
        }
    };

    public NetworkMonitor2(Context context, ConnectionListener connectionListener) {
        // The application context is kept, so registering and unregistering use the same
        // long-lived context.
        this.appContext = context.getApplicationContext();
        this.listener = connectionListener;
    }

    public final boolean isConnected(Context context) {
        // "connectivity" is the ConnectivityManager service name. No active network counts as
        // disconnected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onStart() {
        if (!this.registered) {
            // The state is read before registering, so the first broadcast compares against the
            // real current state.
            this.connected = isConnected(this.appContext);
            this.appContext.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            this.registered = true;
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
        // The guard keeps the receiver from being unregistered twice, which Android rejects with
        // an IllegalArgumentException.
        if (this.registered) {
            this.appContext.unregisterReceiver(this.receiver);
            this.registered = false;
        }
    }
}
