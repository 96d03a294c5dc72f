package msgbean;

/** A notice message of the live room, handed to the room (onNoticeMessage); its callers read nothing from it. */
public class NoticeMessage {
}
