/*
 * Keeps a service started and bound through static state. bindWelroRiaService starts the service
 * and binds it, at most once per service class, and the connection starts and binds the service
 * again after a disconnect or a dead binding. With enabled false, every method returns without
 * doing anything. appContext is read on each call. The connections map records which service
 * classes currently have a live connection, and all callbacks share it.
 */
package app.welroria;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.lorbenix.welroria.AbstractWelroRiaService;

import java.util.HashMap;
import java.util.Map;

public final class WelroRiaHelper {
    public static Context appContext;
    public static Class<? extends AbstractWelroRiaService> serviceClass;
    public static boolean enabled;

    /**
     * 1000 * 60 * 20 = 1,200,000 ms, which is twenty minutes.
     */
    public static int intervalMillis = 1000 * 60 * 20;

    /**
     * A class has an entry only between onServiceConnected and the next disconnect.
     */
    public static final Map<Class<? extends Service>, ServiceConnection> connections = new HashMap<>();

    // Never shorter than 15 minutes.
    public static int getInterval() {
        // For example, 600,000 (ten minutes) gives 900,000, while the default 1,200,000 comes back
        // unchanged.
        return Math.max(intervalMillis, 1000 * 60 * 15);
    }

    public static void bindWelroRiaService(@NonNull final Class<? extends Service> service) {
        if (!enabled) {
            return;
        }
        final Intent intent = new Intent(appContext, service);
        // The start step runs on every call, even when the service is already bound; only the
        // binding is limited.
        startWelroRiaService(intent);
        // The skip happens only after onServiceConnected has stored the class, so a call made
        // while a bind is still pending binds again.
        if (connections.get(service) != null) {
            return;
        }
        try {
            appContext.bindService(intent, new ServiceConnection() {

                @Override
                public void onBindingDied(ComponentName name) {
                    service.getSimpleName();
                    // A dead binding is treated as a disconnect, so it also removes the entry and
                    // binds again.
                    onServiceDisconnected(name);
                }

                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    // The stored value is this connection object, and the same object is reused
                    // for rebinding.
                    connections.put(service, this);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Removed first so that a later bindWelroRiaService call can bind again. When
                    // disabled, nothing restarts.
                    connections.remove(service);
                    if (!enabled) {
                        return;
                    }
                    // Restart the service and bind again with the same connection.
                    startWelroRiaService(intent);
                    appContext.bindService(intent, this, Service.BIND_AUTO_CREATE);
                }
            }, Service.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // Binding failures are ignored.
        }
    }

    public static void startWelroRiaService(Intent intent) {
        if (!enabled) {
            return;
        }
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        // Start failures are printed and not rethrown, so bindWelroRiaService goes on to bind.
        try {
            Context context = appContext;
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
