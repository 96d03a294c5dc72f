package model;

import app.counter.VideoEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One topic (hashtag): its id and name, description, cover, counts, whether the user follows it,
 * and the covers, avatars and videos shown with it.
 */
public class TopicInfo {
    public String id;
    public String topicId;
    public String name;
    public String topicName;
    public String title;
    public String desc;
    public String img;
    public String coverUrl;
    public String shareUrl;
    public int num;
    public int liveNum;
    public int isFollow;
    public int followStatus;
    public int subscribeState;
    public List<String> covers = new ArrayList<>();
    public List<String> smallCovers = new ArrayList<>();
    public List<String> userAvatars = new ArrayList<>();
    public ArrayList<VideoEntry> videos = new ArrayList<>();
}
