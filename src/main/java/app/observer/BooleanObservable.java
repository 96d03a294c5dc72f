/*
 * Notifies registered BooleanObserver instances of a boolean value using Android's Observable
 * list. Registration and removal are wrapped so null, repeated or unknown observers are skipped,
 * instead of reaching the base class, which rejects them.
 */
package app.observer;

import android.database.Observable;

public class BooleanObservable extends Observable {
    public void notifyBoolean(boolean value) {
        // The size is read once, so observers added during notification are not called in this
        // pass.
        int count = mObservers.size();
        for (int i = 0; i < count; i++) {
            BooleanObserver observer = (BooleanObserver) mObservers.get(i);
            // Null entries are skipped instead of stopping the loop.
            if(observer == null) {
                continue;
            }

            observer.onValueChanged(value);
        }
    }

    @Override
    public void registerObserver(Object observer) {
        BooleanObserver o = (BooleanObserver) observer;
        // Registering twice is ignored, so each observer gets a value only once per notifyBoolean.
        if(o != null && !mObservers.contains(observer)) {
            super.registerObserver(o);
        }
    }

    @Override
    public void unregisterObserver(Object observer) {
        BooleanObserver o = (BooleanObserver) observer;
        // Removing an observer that is not registered is a no-op.
        if(o != null && mObservers.contains(observer)) {
            super.unregisterObserver(o);
        }
    }

    public interface BooleanObserver {
        public void onValueChanged(boolean value);
    }
}
