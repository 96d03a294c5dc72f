package lib.main.live.chat.helper;

/**
 * The audio room's helper that the room keeps (ChatFraAudioBase.audioHelper); the fan list reads
 * it before it opens a fan's card. Nothing in the tree calls a member on it.
 */
public class AudioHelper {
}
