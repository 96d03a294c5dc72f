package msgbean;

/** A system message of the live room, handed to the room (onSystemMessage); its callers read nothing from it. */
public class SystemMessage {
}
