package androidx.core.app;

import android.content.Intent;

/**
 * A JobIntentService whose work queue survives the platform's job-queue faults: taking the next
 * work item can throw SecurityException (the job's queue is gone), and completing one can throw
 * IllegalArgumentException (the work was already completed). Either is swallowed, so the service
 * stops or moves on instead of crashing. It sits in this package because dequeueWork is
 * package-private.
 */
public abstract class FixedJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        GenericWorkItem item;
        try {
            item = super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
        return item == null ? null : new FixedGenericWorkItem(item);
    }

    /** Wraps a work item so that completing it twice does not throw. */
    public static final class FixedGenericWorkItem implements GenericWorkItem {
        public final GenericWorkItem item;

        public FixedGenericWorkItem(GenericWorkItem item) {
            this.item = item;
        }

        @Override
        public Intent getIntent() {
            return item.getIntent();
        }

        @Override
        public void complete() {
            try {
                item.complete();
            } catch (IllegalArgumentException e) {
                // already completed
            }
        }
    }
}
