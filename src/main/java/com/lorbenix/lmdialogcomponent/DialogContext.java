/*
 * Describes the host window of a dialog by an integer id, which the manager uses to find the
 * watcher, guards and listeners for that window.
 */
package com.lorbenix.lmdialogcomponent;

import android.app.Activity;
import android.content.Context;

import app.common.helper.AppHelper;
import app.jump.JumpTarget;

import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;
import com.lorbenix.lmdialogcomponent.watcher.DialogWatcher;
import com.lorbenix.lmdialogcomponent.watcher.WatcherRegistry;

public class DialogContext implements JumpTarget {

    public int windowId;

    public DialogContext(int windowId) {
        this.windowId = windowId;
    }

    public DialogContext(){
        // The no-argument form uses a fixed id of 4.
        this.windowId = 4;
    }

    public DialogContext(Context act){
        // The id comes from AppHelper for an Activity. Any other context gets -1000, which the
        // dialog code treats as having no host window.
        if(act instanceof Activity){
            Activity a = (Activity)act;
            windowId =  AppHelper.getDialogWatcherState(a);
        }else{
            windowId = -1000;
        }
    }

    @Override
    public int getPage() {
        return this.windowId;
    }

    /**
     * Returns true for -1000 or when no watcher is registered for the id; otherwise it returns the
     * watcher's answer.
     */
    public boolean isAllowed() {
        if(this.windowId == -1000) {
            return true;
        } else {
            DialogWatcher t = WatcherRegistry.find(this.windowId);
            return t == null ? true : t.isAllowed();
        }
    }

    @Override
    public GotoStaticUtil$TYPE getType(){
        return GotoStaticUtil$TYPE.INNER;
    }

    @Override
    public GotoStaticUtil$SOURCE getSource(){
        return GotoStaticUtil$SOURCE.NOTIFICATION;
    }
}
