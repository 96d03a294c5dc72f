package app.live.callback;

import com.app.user.account.UserForbidBO;
import app.layout.FoldItemInfo;

import java.util.HashMap;

/**
 * Mutable room settings. The defaults are visible, disabled, no selection (-1) and a size of
 * 680x550 at offset 0,0.
 */
public class LiveRoomConfig {
    public boolean visible;
    public boolean enabled;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public String cover;
    public String title;
    public int selectedIndex;
    public String url;
    public HashMap<String, FoldItemInfo> stickerMap;
    public UserForbidBO userForbid;
    public String description;
    public String name;
    public String tag;
    public int mode;
    public int maxUsers;
    public long expireTime;
    public int type;
    public int level;
    /** The reply's "supportLine" value. */
    public int status;
    public int count;
    /**
     * Read by the host screen for the prepare page (the host's live count, the title's length
     * limit) and the share id; the create reply names none of them, so they stay unset until a
     * caller fills them.
     */
    public int liveCount;
    public int titleLimit;
    public String shareId;

    public LiveRoomConfig() {
        visible = true;
        enabled = false;
        selectedIndex = -1;
        width = 680;
        height = 550;
        offsetX = 0;
        offsetY = 0;
        stickerMap = new HashMap<String, FoldItemInfo>();
    }


    /**
     * Creates the forbid object lazily, so this getter never returns null, though the field itself
     * may be null.
     */
    public UserForbidBO getUserForbid() {
        if (userForbid == null) {
            userForbid = new UserForbidBO();
        }
        return userForbid;
    }
}
