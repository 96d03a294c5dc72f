package com.lorbenix.welroria;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * A keep-run service whose subclass decides, on every start, whether the start is wanted
 * (checkState) and what to do either way; binding and task removal are handed to it too.
 */
public abstract class AbstractWelroRiaService extends Service {

    /** Whether this start may go on; null counts as no. */
    public abstract Boolean checkState(Intent intent, int flags, int startId);

    @Nullable
    public abstract IBinder createBinder(Intent intent, Void ignored);

    public abstract void handleTaskRemoved(Intent intent);

    public abstract void onCheckFailed(Intent intent, int flags, int startId);

    public abstract void onCheckPassed(Intent intent, int flags, int startId);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean passed = checkState(intent, flags, startId);
        if (passed != null && passed) {
            onCheckPassed(intent, flags, startId);
        } else {
            onCheckFailed(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return createBinder(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        handleTaskRemoved(rootIntent);
    }
}
