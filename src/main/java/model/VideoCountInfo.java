package model;

/**
 * How often the videos at one list position were shown: the first video's id and owner, and the
 * count.
 */
public class VideoCountInfo {
    public String vid;
    public String userId;
    public int count;
}
