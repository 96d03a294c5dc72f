package core.kit.feature.reward.check;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Decides whether a reward result may be shown on a page.
 */
public class RewardChecker {

    /**
     * A page's reward check: a result is shown only on a page still attached, and, once the
     * checker is bound to a page, only on that page.
     */
    public static class Checker {
        public WeakReference<Fragment> bound;

        public void bind(Fragment fragment) {
            bound = new WeakReference<>(fragment);
        }

        public boolean canShow(Fragment fragment) {
            if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
                return false;
            }
            Fragment host = bound == null ? null : bound.get();
            return host == null || host == fragment;
        }
    }
}
