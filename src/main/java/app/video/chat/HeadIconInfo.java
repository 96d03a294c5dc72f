/*
 * Describes one avatar entry: an id, a name, an avatar URL, display flags and an optional
 * LiveRoomState. The static factories return null for a null HeadIcon or an empty id, and
 * otherwise build the entry through one of the two constructors.
 */
package app.video.chat;

import android.text.TextUtils;

import com.torrovex.video.chat.recycler.HeadIcon;

public class HeadIconInfo {
    public String uid = "";
    public String name = "";
    public String avatar = "";
    public String extra;

    public boolean isSelected;
    public boolean isSelectable = false;
    public String subtitle = "";
    public boolean isVisible = true;
    public int level = 1;
    public LiveRoomState state;

    public HeadIconInfo(String id, String n, String url, String next) {
        uid = id;
        name = n;
        avatar = url;
        extra = next;
    }

    /**
     * Copies only id, name and avatar, so extra stays null and the other fields keep their
     * defaults.
     */
    public HeadIconInfo(HeadIcon ic) {
        uid = ic.uid;
        name = ic.name;
        avatar = ic.avatarUrl;
    }

    public static HeadIconInfo fromHeadIcon(HeadIcon icon) {
        if (icon == null) {
            return null;
        }

        return new HeadIconInfo(icon);
    }

    public static HeadIconInfo fromId(String uid) {
        // TextUtils.isEmpty treats null and "" alike, so both give null here. fromFields applies
        // the same rule to its id.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        return new HeadIconInfo(uid, "", "", "");
    }

    public static HeadIconInfo fromFields(String id, String n, String url) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return new HeadIconInfo(id, n, url, "");
    }
}
