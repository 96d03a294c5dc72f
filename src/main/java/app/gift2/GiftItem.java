/*
 * Adapts a gift entry to the panel's PanelHost interface, forwarding most queries to the wrapped
 * GiftInfo and falling back to its own fields when gift is null. Without a gift the entry uses its
 * title as id and name and its index as sort order. It also reports an empty thumbnail, no send
 * options and a picked count of zero. It counts as enabled, selectable, unlocked and not hand
 * painted. Selection, visibility and the chosen send option are kept on the entry itself.
 */
package app.gift2;

import java.util.ArrayList;
import java.util.List;

import app.callback5.GroupAtMemberSearchWatcher;
import app.gift.QuadeLioModel;

import com.app.user.checkin.presenter.info.RewardItem;

public class GiftItem implements QuadeLioModel.PanelHost {
    public String title;
    public int index;
    public GiftInfo gift;

    /**
     * Chosen send option, stored by setSendInfo; getSendCount reads its count and gives 0 while it
     * is null.
     */
    public SendNum sendNum;
    public int status;
    public boolean selected;
    public long timestamp;
    public int type;
    /**
     * When true, isVisible returns false.
     */
    public boolean hidden = false;
    public GroupAtMemberSearchWatcher watcher;
    /** For a bag entry (its held count is type): the count a bag use left (BagTabResultRunnable), the level it needs (-1 none) and the bag item. */
    public int count;
    public int minExpr;
    public BagItem item;
    /** For a check-in day: the rewards it gives, shown in the day's popup. */
    public ArrayList<RewardItem> detailItems;
    /** For a check-in day: its picture and the line shown under it. */
    public String image;
    public String message;

    public boolean isPlaceholder() {
        return false;
    }

    @Override
    public String getGiftId() {
        // Without a gift the title serves as the id, the same value getName returns.
        return gift == null ? this.title : gift.giftId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isFinanSpecial() {
        return gift != null ? gift.isFinanSpecial() : false;
    }

    @Override
    public List<SendNum> getSendNums() {
        return gift != null ? gift.sendNums : null;
    }

    @Override
    public void setSendInfo(SendNum sendNum) {
        this.sendNum = sendNum;
    }

    @Override
    public int getSendCount() {
        return sendNum != null ? sendNum.count : 0;
    }

    @Override
    public String getThumbnailUrl() {
        return gift == null ? "" : gift.img;
    }

    public int getDisplayType() {
        return 0;
    }

    @Override
    public boolean isLockType100() {
        // Answers from GiftInfo only when this entry is itself a GiftInfo; any other entry is
        // never lock type 100.
        return (Object) this instanceof GiftInfo ? ((GiftInfo) (Object) this).isLockType100() : false;
    }

    @Override
    public boolean isLockType41() {
        return (Object) this instanceof GiftInfo ? ((GiftInfo) (Object) this).isLockType41() : false;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getName() {
        return gift == null ? this.title : gift.giftName;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public int getSortIndex() {
        // The gift's own sort index wins; the index set by setIndex is used only when there is no
        // gift.
        return gift == null ? this.index : gift.getSortIndex();
    }

    @Override
    public boolean isLocked() {
        return gift != null && gift.isLocked();
    }

    @Override
    public boolean isSelectable() {
        return gift == null || gift.isSelectable();
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setPickedCount(int count) {
        // Without a gift the count is dropped, so getPickedCount keeps returning 0.
        if (gift != null) {
            gift.setPickedCount(count);
        }
    }

    @Override
    public int getPickedCount() {
        return gift == null ? 0 : gift.getPickedCount();
    }

    @Override
    public boolean isEnabled() {
        return gift == null || gift.isEnabled();
    }

    @Override
    public boolean isVisible() {
        return !this.hidden;
    }

    @Override
    public boolean isHandPainted() {
        return gift != null && gift.isHandPainted();
    }

    @Override
    public boolean isTipComplete() {
        // An entry without a gift never reports a completed tip.
        if (gift == null) return false;
        return gift.isTipComplete();
    }
}
