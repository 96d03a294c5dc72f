package com.app.dynamic.presenter.bo;

/**
 * One notice of the like/comment/reply list: who acted (user), on which feed (feedId, feedType:
 * IMG, VIDEO, REPLAY or SHORT_VIDEO, owned by ownerUid, with its media), the notice type (LIKE for
 * a like) and, for comments and replies, the text and whom it answers.
 */
public class NoticeItem {

    public String noticeType;
    public String feedType;
    public String feedId;
    public String ownerUid;
    public String content;
    public String replyUid;
    public String replyName;
    public long time;

    public User user = new User();
    public Media media = new Media();
    /** The tags NoticeTagLayout shows for the notice; null shows none. */
    public Tag tag;

    public String getNoticeType() {
        return noticeType;
    }

    /**
     * The feed's media, whose cover the row shows.
     */
    public Media getCover() {
        return media;
    }

    public static class User {
        public String uid;
        public String nickname;
        public String avatar;
        public int gender;
        public int level;
        public int verifiedType;
    }

    public static class Media {
        public String url;
        public String coverUrl;
    }

    /**
     * Type 1 to 3 is one fixed tag; any other type shows the age and count tags.
     */
    public static class Tag {
        public int type;
        public int age;
        public int count;
    }
}
