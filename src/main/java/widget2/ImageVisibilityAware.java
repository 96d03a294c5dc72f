/*
 * A callback that takes the index of a newly selected tab.
 */
package widget2;

public interface ImageVisibilityAware {
    void onTabSelected(int index);
}
