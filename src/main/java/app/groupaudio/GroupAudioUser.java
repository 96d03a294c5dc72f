/*
 * A seat occupant in the group audio room, adding role, seat position, a second mute flag, voice
 * level and display state to VCallUser; toString and getOtherInfo give fixed-format text,
 * getOtherInfo always reporting gameScore=0.
 */
package app.groupaudio;

import com.torrovex.video.chat.vcall.host.VCallUser;

public class GroupAudioUser extends VCallUser {
    public int role;

    public int position;

    public boolean muted2;

    public int showPosition = -1;

    public int voiceLevel;

    public boolean selected = false;

    /** Set while the seat's voice level says the user is talking; the seat shows a ripple. */
    public boolean speaking;

    /**
     * Clears the identity fields, sets role to 2 and clears both mute flags and isVcallIng;
     * position, showPosition, voiceLevel, selected and speaking keep their values.
     */
    public void reset() {
        this.uid = "";
        this.role = 2;
        this.face = "";
        this.nickname = "";
        this.anchorLevel = 0;
        this.level = "";
        this.muted2 = false;
        this.muted = false;
        this.isVcallIng = false;
    }

    @Override
    public String toString() {
        return "GroupAudioUser{" +
                "getNickname=" + nickname + '\'' +
                ", uid=" + uid + '\'' +
                ", role=" + role + '\'' +
                ", position=" + position + '\'' +
                ", giftIcon='" + null + '\'' +
                ", showPosition=" + showPosition +
                '}';
    }

    @Override
    public String getOtherInfo() {
        StringBuilder b = new StringBuilder();
        b.append("gameScore=").append(0);
        return b.toString();
    }
}
