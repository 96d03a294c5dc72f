package com.torrovex.video.chat.vcall.sevencontrol;

import com.torrovex.video.chat.vcall.basebeam.BaseSevenInformationAudienceGroupView;
import com.torrovex.video.chat.vcall.host.VCallUser;

/**
 * One seat of the host's multi-guest vcall as the push-to-talk panels show it: the guest on it
 * (null for an empty seat) and the seat's state.
 */
public class PushTalkItem {
    /** The guest on the seat; null when the seat is empty. */
    public VCallUser user;
    /** The seat's view in the room. */
    public BaseSevenInformationAudienceGroupView seatView;
    /** Whether the seat is in the call (not waiting or closed). */
    public boolean active;
    /** Whether the guest on the seat is shown as a preview the host has not yet let in. */
    public boolean inPreview;
    /** Whether the guest's camera is open. */
    public boolean cameraOpen;
    /** Whether the seat is picked in the push-to-talk grid. */
    public boolean selected;
    /** The seat's place in the gift ranking (1 = first). */
    public int rank;
    /** When the guest's call started. */
    public long startTs;
}
