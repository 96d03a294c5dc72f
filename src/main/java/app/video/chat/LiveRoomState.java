package app.video.chat;

import app.dialog.bind.AnchorFriendLoader;

import com.app.live.activity.VideoDataInfo;
import com.app.user.dialog.AnchorBaseDialog;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;

/**
 * Per-user state for a live room dialog; position -1 means no position has been set yet.
 */
public class LiveRoomState {
    public VideoDataInfo videoInfo;
    public String name = "";
    public String remark = "";
    public boolean isFollowed = false;
    public boolean isBlocked = false;
    public int position = -1;
    public AnchorFriendLoader user;
    public boolean isLoaded = false;
    public boolean isMuted = false;
    public boolean isAnchor = false;
    /** The gift target of the host's own PK, which the gift panel sends to while that PK runs. */
    public SendGiftTargetInfo pkTarget;
    public AnchorBaseDialog.AnchorDialogListener dialogCallback;
    public AnchorBaseDialog.AnchorDialogCallback dialogListener;
}
