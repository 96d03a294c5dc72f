package navigation;

import android.view.View;

/**
 * The home screen's bottom tab bar: tab selection, the message badge, the "new" tags and the
 * listener told about tab clicks.
 */
public interface BottomNavigation {
    void setOnNavigationClickListener(BottomNavigationClickListener listener);

    void updateBadge(int total, int update, boolean isOpenInitiative);

    void clearBadge();

    void setNewTagVisible(boolean isVisible, int type);

    void refresh();

    View getTabView(int type);

    void selectTab(int tag);
}
