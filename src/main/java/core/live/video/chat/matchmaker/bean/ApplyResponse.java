package core.live.video.chat.matchmaker.bean;

/**
 * The reply of the matchmaker's apply list request, as its twin InviteResponse reads the invite
 * list's; "200" in code is success.
 */
public class ApplyResponse {
    public String code;
}
