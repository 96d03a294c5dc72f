/*
 * Menu entry that can be built only through its Builder, since the constructor is private. build
 * copies the icon, title, description, order, enabled flag, click listener and label. The
 * Builder's visible and badgeCount are not carried over.
 */
package app.menu;

import android.view.View;

public class MenuItem2 {
    public int iconRes;
    public int titleRes;
    public int descRes;
    public int order;
    public boolean enabled;
    public View.OnClickListener clickListener;
    public String label;

    public static class Builder {
        public int iconRes;
        public int titleRes;
        public int descRes;
        public int order;
        public boolean enabled;
        public boolean visible;
        public int badgeCount;
        public String label;
        public View.OnClickListener clickListener;

        /**
         * Only the icon is required; the other fields keep Java defaults (0, false, null) unless
         * set before build.
         */
        public Builder(int drawableRes){
            this.iconRes = drawableRes;
        }

        public MenuItem2 build(){
            return new MenuItem2(this);
        }
    }

    private MenuItem2(Builder builder){
        this.iconRes = builder.iconRes;
        this.titleRes = builder.titleRes;
        this.descRes = builder.descRes;
        this.order = builder.order;
        this.enabled = builder.enabled;
        this.clickListener = builder.clickListener;
        this.label = builder.label;
    }
}
