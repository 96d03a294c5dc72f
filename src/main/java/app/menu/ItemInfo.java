/*
 * Item record whose equality depends only on key, compared with TextUtils.equals. Two null keys
 * count as equal, and every other field is ignored.
 */
package app.menu;

import android.text.TextUtils;

public class ItemInfo {
    public String key;
    public String name;
    public String url;
    public String title;
    public long timestamp;
    public int type;
    public long size;
    public boolean pinned;
    public int level;

    @Override
    public boolean equals(Object o){
        if(o instanceof ItemInfo){
            return TextUtils.equals(this.key, ((ItemInfo) o).key);
        }
        return false;
    }
}
