/*
 * Keeps the bag activity for menu clicks; the class itself defines no handler methods.
 */
package com.app.user.bag;

public class MenuItemListener implements MyBagActivity.MenuAdapter.MenuClickListener {

    public final MyBagActivity activity;

    public MenuItemListener(final MyBagActivity activity) {
        this.activity = activity;
    }
}
