package core.app.gift.rank;

/**
 * One row of a short video's gift rank: the sender, how many star and coin gifts they sent and
 * their value, and when the last gift came (epoch seconds).
 */
public class GiftRankItem {
    public String userId;
    public String userName;
    public String avatarUrl;
    public int verifiedType;
    public int starCount;
    public long starAmount;
    public int coinCount;
    public int coinAmount;
    public long giftTime;
}
