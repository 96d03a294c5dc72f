/*
 * Subclasses AbstractWelroRiaService with inert hooks: checkState always answers false,
 * createBinder returns no binder, and the task-removed and check callbacks are empty.
 */
package com.app.util;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.lorbenix.welroria.AbstractWelroRiaService;

public class WelroRiaService extends AbstractWelroRiaService {

    @Override
    public Boolean checkState(Intent intent, int flags, int startId) {
        return false;
    }

    @Nullable
    @Override
    public IBinder createBinder(Intent intent, Void ignored) {
        return null;
    }

    @Override
    public void handleTaskRemoved(Intent intent) {

    }

    @Override
    public void onCheckFailed(Intent intent, int flags, int startId) {

    }

    @Override
    public void onCheckPassed(Intent intent, int flags, int startId) {

    }
}
