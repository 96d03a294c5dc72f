package stickerdata;

/**
 * One sticker or note a host can put on the stream, as the server's sticker lists give it: its id,
 * type (1101 and 1102 are the note kinds), name, image, link, description and the anchor level it
 * needs; x and y place it on the screen, and extra is the text it carries.
 */
public class ConfigItemBean {
    public String id;
    public int type;
    public String name;
    public String img;
    public String url;
    public String desc;
    public int anchorLevel;
    public float x;
    public float y;
    public String extra;
}
