package stickerconfig;

/**
 * The two ids of the sticker session in use; the sticker presenter clears both to "" when it is
 * destroyed.
 */
public class StickerSession {
    public String first = "";
    public String second = "";
}
