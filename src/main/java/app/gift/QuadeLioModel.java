/*
 * An Observable that tracks one selected panel host and its vid and broadcasts each change as a
 * PanelEvent. The type field tells observers what happened: 0 dismissed, 1 shown, 2 activity click
 * or gift update, 3 panel update, 4 gift selected. Every method calls setChanged before
 * notifyObservers, since Observable notifies nobody otherwise.
 */
package app.gift;

import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.gift2.SendNum;

import java.util.List;
import java.util.Observable;

public class QuadeLioModel extends Observable {
    public PanelHost panel;

    public String vid;

    /**
     * Unless the host selects itself, the previous panel is dismissed first under the old vid;
     * panel and vid are stored only after observers have been told.
     */
    public void show(PanelHost host, String vid, boolean fromSelf) {
        if (!fromSelf) {
            dismiss();
        }

        host.setSelected(true);

        PanelEvent event = new PanelEvent(fromSelf, 1, vid, host);
        setChanged();
        notifyObservers(event);
        panel = host;
        this.vid = vid;
    }

    public void selectGift(GiftInfo giftInfo) {
        // Uses the vid from the last show, or null if there was none; the GiftInfo travels as the
        // event's PanelHost.
        PanelEvent event = new PanelEvent(4, vid, giftInfo);
        setChanged();
        notifyObservers(event);
    }

    public void notifyActivityClicked(GiftItem lastClickedGiftItem, String vid) {
        PanelEvent event = new PanelEvent(2, vid, lastClickedGiftItem);
        setChanged();
        notifyObservers(event);
    }

    /**
     * Does nothing before the first show. The panel field is not cleared, so a later dismiss
     * resets the same host again.
     */
    public final void dismiss() {
        if (null != panel) {
            panel.setSelected(false);
            panel.setPickedCount(0);
            panel.setSendInfo(null);
            PanelEvent event = new PanelEvent(0, vid, panel);
            setChanged();
            notifyObservers(event);
        }
    }

    public void updatePanel(PanelHost panelHost) {
        PanelEvent event = new PanelEvent(3, vid, panelHost);
        setChanged();
        notifyObservers(event);
    }

    /**
     * A sent gift's count and time to refresh (2) in the tab keyed vid (the bag's, for a bag item),
     * which may no longer be the stored one.
     */
    public void updateGift(PanelHost panelHost, String vid) {
        PanelEvent event = new PanelEvent(2, vid, panelHost);
        setChanged();
        notifyObservers(event);
    }

    /**
     * Implemented by whatever the model selects; show and dismiss change it only through
     * setSelected, setPickedCount and setSendInfo.
     */
    public static interface PanelHost {
        String getTitle();

        String getName();

        int getType();

        int getSortIndex();

        boolean isLocked();

        boolean isSelectable();

        void setSelected(boolean selected);

        boolean isSelected();

        void setPickedCount(int count);

        int getPickedCount();

        void setSendInfo(SendNum sendInfo);

        List<SendNum> getSendNums();

        boolean isEnabled();

        boolean isVisible();

        /** The chosen send amount's count, 0 when none is chosen. */
        int getSendCount();

        boolean isFinanSpecial();

        boolean isTipComplete();

        boolean isLockType100();

        boolean isLockType41();

        String getGiftId();

        String getThumbnailUrl();

        /** A hand-painted (jalvivel) gift, the kind the panel pushes a point count for. */
        boolean isHandPainted();
    }

    /**
     * fromSelf is false unless the four-argument constructor sets it, and only show uses that
     * constructor.
     */
    public static class PanelEvent {
        public int type;
        public PanelHost panel;
        public String vid;
        public boolean fromSelf;

        public PanelEvent(int type, String vid, PanelHost panel) {
            this.type = type;
            this.panel = panel;
            this.vid = vid;
        }

        public PanelEvent(boolean fromSelf, int type, String vid, PanelHost panel) {
            this.fromSelf = fromSelf;
            this.type = type;
            this.panel = panel;
            this.vid = vid;
        }
    }

}
