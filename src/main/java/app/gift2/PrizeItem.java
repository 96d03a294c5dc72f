package app.gift2;

/**
 * 礼物奖池中的单个奖品。
 *
 * <p>解析自礼物 JSON 中一级的 {@code prizePool} 字段。</p>
 */
public class PrizeItem {

    /**
     * 礼物图片URL，读取自 giftImg。
     */
    public String imageUrl;
}
