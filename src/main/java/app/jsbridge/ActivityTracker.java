/*
 * Keeps a list of activities, whose last entry counts as the top one, and a map from each activity
 * to an integer state, and answers queries about them. Every method that reads the list locks on
 * the list itself. The map is a ConcurrentHashMap and is read without that lock. Both collections
 * are public fields, and no method of this class adds to them.
 */
package app.jsbridge;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityTracker {
    public static ActivityTracker instance = null;
    public ArrayList<Activity> activities = new ArrayList<>();
    public Map<Activity, Integer> activityCounts = new ConcurrentHashMap();

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Counts the entries in the state map, which can differ from the list size that
     * getActivityCount returns.
     */
    public int getTrackedCount() {
        return this.activityCounts.size();
    }

    public int getActivityCount() {
        int size;
        synchronized (this.activities) {
            size = this.activities.size();
        }
        return size;
    }

    /**
     * Matches on the canonical class name. Classes that have none, such as anonymous classes,
     * never match, because their canonical name is null.
     */
    public boolean containsActivityClass(String str) {
        boolean z;
        synchronized (this.activities) {
            Iterator<Activity> it = this.activities.iterator();
            z = false;
            while (it.hasNext()) {
                if (str.equals(it.next().getClass().getCanonicalName())) {
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * Returns a new list that is empty when nothing matches. Several instances of the same class
     * are all included.
     */
    public ArrayList<Activity> findActivitiesBySimpleName(String str) {
        ArrayList<Activity> arrayList = new ArrayList<>();
        synchronized (this.activities) {
            Iterator<Activity> it = this.activities.iterator();
            while (it.hasNext()) {
                Activity next = it.next();
                if (str.equals(next.getClass().getSimpleName())) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList;
    }

    /**
     * Counts the activities whose stored state equals i. For example, states {A:1, B:2, C:1} with
     * i = 1 give 2. Any exception during iteration is printed, and the count reached so far is
     * returned.
     */
    public int countActivitiesWithState(int i) {
        Set<Activity> keySet = this.activityCounts.keySet();
        int i2 = 0;
        if (keySet != null) {
            try {
                if (keySet.size() > 0) {
                    for (Activity activity : keySet) {
                        Integer num = this.activityCounts.get(activity);
                        if (num != null && num.intValue() == i) {
                            i2++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i2;
    }

    /**
     * The most recently appended activity is treated as the top one. Returns null when the list is
     * empty.
     */
    public Activity getTopActivity() {
        synchronized (this.activities) {
            int size = this.activities.size();
            if (size == 0) {
                return null;
            }
            return this.activities.get(size - 1);
        }
    }

    /**
     * Uses getName, the binary class name. Returns an empty string rather than null when no
     * activity is tracked.
     */
    public String getTopActivityName() {
        synchronized (this.activities) {
            if (this.activities.size() == 0) {
                return "";
            }
            return this.activities.get(this.activities.size() - 1).getClass().getName();
        }
    }
}
