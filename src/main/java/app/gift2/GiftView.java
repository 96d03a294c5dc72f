package app.gift2;

/**
 * 礼物数据访问接口。
 *
 * <p>定义了礼物面板 UI 数据展示所需的读取方法，
 * {@link GiftInfo} 实现了此接口。</p>
 */
public interface GiftView {
    /**
     * 获取礼物名称。
     *
     * @return 礼物名称
     */
    String getName();

    /**
     * 获取礼物ID。
     *
     * @return 礼物ID
     */
    String getId();

    /**
     * 获取礼物图片URL。
     *
     * @return 礼物缩略图URL
     */
    String getImageUrlView();

    /**
     * 获取礼物价格文本。
     *
     * @return 金币价格文本
     */
    String getGoldTextView();

    /**
     * 获取礼物动画类型。
     *
     * @return 动画类型标识
     */
    int getDrawTypeView();

    /**
     * 获取礼物解锁等级要求。
     *
     * @return 礼物解锁所需等级
     */
    int getLevelRequiredView();

    /**
     * 判断锁类型是否为 4。
     *
     * @return true 表示锁类型为 4
     */
    boolean isLockType4View();

    /**
     * 判断锁类型是否为 3。
     *
     * @return true 表示锁类型为 3
     */
    boolean isLockType3View();

    /**
     * 判断锁类型是否为 2。
     *
     * @return true 表示锁类型为 2
     */
    boolean isLockType2View();

    /**
     * 判断锁类型是否为 5。
     *
     * @return true 表示锁类型为 5
     */
    boolean isLockType5View();

    /**
     * 判断锁类型是否为 10。
     *
     * @return true 表示锁类型为 10
     */
    boolean isLockType10View();

    /**
     * 判断锁类型是否为 20。
     *
     * @return true 表示锁类型为 20
     */
    boolean isLockType20View();

    /**
     * 判断财务类型是否为 103。
     *
     * @return true 表示财务类型为 103
     */
    boolean isFinanType103View();

    /**
     * 判断财务类型是否为 102。
     *
     * @return true 表示财务类型为 102
     */
    boolean isFinanSpecial();
}
