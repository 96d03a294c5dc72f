package kcoin;

/**
 * The host's k-coin snapshot a room takes in initKcoin: the host it belongs to, the host's currency total, the
 * extra count and the live's k-coin count, and the coin rate (k-coins per gift gold). A plain holder its
 * sender fills.
 */
public class KCoinInfo {
    public String hostUid;
    public long hostCurrencyNum;
    public int extraNum;
    public int liveKCoin;
    public int coinRate = 1;
}
