package sdk.live.chat.marquee.helper;

import app.video.chat.HeadIconInfo;

import com.torrovex.video.chat.msgcontent.PowerfulMarqueeMsg;

/**
 * The room's powerful (paid) marquee: the marquee message it shows now, and the room's answers to
 * a tap on it (PowerfulMarqueeHelper$2 - a VIP marquee goes to the room, any other opens the
 * sender's user card).
 */
public class PowerfulMarqueeHelper {

    /** The room behind the marquee. */
    public interface Callback {
        /** Whether user cards are off in the room. */
        boolean isUserCardDisabled();

        void showUserCard(HeadIconInfo info);

        /** A VIP marquee was tapped; true when the room handled it. */
        boolean onVipMarqueeClick(String vid, String uid);
    }

    /** The marquee message shown now; a tap reads it at tap time. */
    public PowerfulMarqueeMsg msg;
    public Callback callback;
}
