package base.app.dynamic.model.notice;

/**
 * A gift notice of a short video: who sent it (user), the gift and the video it was sent on
 * (detail: giftId is the video's id, as the row's play tap reads it), when, and the row's reply
 * state (status 1 = already thanked; clickable while no reply is on its way).
 */
public class GiftNotice {

    public static class User {
        public String uid;
        public String nickname;
        public String avatar;
    }

    public static class Gift {
        public String name;
        public String icon;
    }

    public static class Detail {
        public String giftId;
        public int count;
        public String coverUrl;
        public Gift gift = new Gift();
    }

    public static class State {
        public int status;
        public boolean clickable = true;
    }

    public User user = new User();
    public Detail detail = new Detail();
    public State state = new State();
    public long time;
}
