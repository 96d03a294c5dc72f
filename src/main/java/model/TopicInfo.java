package model;

import app.counter.VideoEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One topic (hashtag): its id and name, description, cover, live count, whether the user follows it,
 * the small covers of the users live in it and its videos.
 */
public class TopicInfo {
    public String id;
    public String topicName;
    public String desc;
    public String img;
    public String shareUrl;
    public int num;
    public int subscribeState;
    public List<String> smallCovers = new ArrayList<>();
    public ArrayList<VideoEntry> videos = new ArrayList<>();
}
