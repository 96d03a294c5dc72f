/*
 * Holds one panel group of gift entries with its display fields. clone copies those fields, builds
 * a fresh GroupMeta from four of them, and for layouts accepted by GroupMeta.needsPlaceholders
 * puts two displayable placeholder entries at the front of the copied list; equals compares
 * groupId only.
 */
package app.gift2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import giftgroup.GroupMeta;
import app.gift.QuadeLioModel;

public class GiftGroup {

    public QuadeLioModel.PanelHost item;
    public List<GiftInfo> items;
    public String title;
    public String groupId;
    public String extraKey;
    public boolean locked = false;
    public boolean selected;
    public int layoutType;
    public String sourceType;
    public int count;

    public String subtitle;
    public String tag;
    public int mode;

    public GroupMeta metadata;

    @Override
    public GiftGroup clone() {
        GiftGroup copy = new GiftGroup();
        copy.count = this.count;
        copy.mode = this.mode;
        copy.title = this.title;
        copy.selected = this.selected;
        copy.layoutType = this.layoutType;
        copy.sourceType = this.sourceType;
        copy.subtitle = this.subtitle;
        copy.tag = this.tag;

        copy.metadata = new GroupMeta();
        copy.metadata.sourceType = this.sourceType;
        copy.metadata.layoutType = this.layoutType;
        copy.metadata.subtitle = this.subtitle;
        copy.metadata.tag = this.tag;

        // The copy gets its own list holding the same GiftInfo objects, so placeholders never
        // reach this.items; items must be non-null, since addAll throws on a null collection.
        copy.items = new ArrayList<>();
        copy.items.addAll(this.items);
        copy.groupId = this.groupId;
        copy.extraKey = this.extraKey;

        // 两个占位项插到列表开头
        if (GroupMeta.needsPlaceholders(layoutType)) {
            // With two or more entries, the pair is added only when neither leading entry is
            // displayable, so cloning an already padded group adds no second pair.
            if (copy.items.size() > 1) {
                GiftInfo item1 = copy.items.get(0);
                GiftInfo item2 = copy.items.get(1);
                //不含占位符
                if (!item1.displayable && !item2.displayable) {
                    GiftInfo giftInfo1 = new GiftInfo();
                    giftInfo1.displayable = true;
                    GiftInfo giftInfo2 = new GiftInfo();
                    giftInfo2.displayable = true;
                    // Inserting the second and then the first at index 0 keeps their order, e.g.
                    // [A, B] becomes [giftInfo1, giftInfo2, A, B].
                    copy.items.add(0, giftInfo2);
                    copy.items.add(0, giftInfo1);
                }
            } else {
                // With zero or one entry the pair is added unconditionally, e.g. [A] becomes
                // [giftInfo1, giftInfo2, A].
                GiftInfo giftInfo1 = new GiftInfo();
                giftInfo1.displayable = true;
                GiftInfo giftInfo2 = new GiftInfo();
                giftInfo2.displayable = true;
                copy.items.add(0, giftInfo2);
                copy.items.add(0, giftInfo1);
            }
        }

        return copy;
    }

    /**
     * True only when mode is 11.
     */
    public boolean isSpecialType() {
        return mode == 11;
    }

    /**
     * TextUtils.equals also treats two null groupIds as equal, and all other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof GiftGroup && TextUtils.equals(this.groupId, ((GiftGroup) obj).groupId);
    }
}
