package core.app.mall.lottery;

/**
 * One line of the lottery page's winners banner: who won (name, avatar) and what, after a
 * prefix text.
 */
public class Announcement {
    public String userName;
    public String avatarUrl;
    public String prefix;
    public String content;
}
