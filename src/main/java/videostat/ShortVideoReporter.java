package videostat;

/**
 * Report of a short video opened from a letter chat card (LetterChatAdapter, message type 529,
 * video type 121: page, action, source, the viewer's uid, the video id, the chat's sid and the
 * enter source). The tree names no event for it, so nothing is sent.
 */
public class ShortVideoReporter {

    public static void report(byte page, byte action, byte source, String uid, String vid, String sid, int enterSource) {
    }
}
