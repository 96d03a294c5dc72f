/*
 * Forwards a gold-card query result to the anchor header on the activity's main handler. Any
 * result code is accepted. The posted task checks that the activity is still alive. It then passes
 * the result to the header's gold-card layout together with the activity lifecycle and anchor uid,
 * as a Pair or as null when the result is of another type.
 */
package com.app.user;

import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import com.app.anchor.LMAnchorGoldCardLayout;
import com.app.user.view.AnchorHeaderLayout;

import app.api.ResultCallback;

public class GoldCardResultCallback implements ResultCallback {
    public final AnchorAct activity;

    public class BindGoldCardTask implements Runnable {
        final Object result;

        public BindGoldCardTask(Object obj) {
            this.result = obj;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (!GoldCardResultCallback.this.activity.isAlive()) {
                return;
            }
            Object obj = this.result;
            Pair pair = null;
            // A result that is not a Pair, including null, reaches bindCards as a null pair.
            if (obj instanceof Pair) {
                pair = (Pair) obj;
            }
            AnchorAct anchorAct = GoldCardResultCallback.this.activity;
            AnchorHeaderLayout anchorHeaderLayout = anchorAct.headerLayout;
            Lifecycle lifecycle = anchorAct.getLifecycle();
            String str = GoldCardResultCallback.this.activity.anchorUid;
            LMAnchorGoldCardLayout lMAnchorGoldCardLayout = anchorHeaderLayout.goldCardLayout;
            if (lMAnchorGoldCardLayout != null) {
                // Without a gold-card layout in the header, the result is dropped.
                lMAnchorGoldCardLayout.bindCards(lifecycle, str, pair);
            }
        }
    }

    public GoldCardResultCallback(AnchorAct anchorAct) {
        this.activity = anchorAct;
    }

    @Override // app.callback.ResultCallback
    public void onResult(int i, Object obj) {
        this.activity.mainHandler4.post(new BindGoldCardTask(obj));
    }
}
