package app.gift2;

/**
 * 礼物升级进度信息。
 *
 * <p>记录当前等级、下一等级、当前已送出数量、
 * 配置数量以及倒计时。</p>
 *
 * <p>由 {@link GiftInfo#fromJson} 从礼物 JSON 的顶层字段构建。</p>
 */
public class UpgradeInfo {

    /**
     * 当前等级。从 u_level 读取。
     */
    public int upgradeLevel;

    /**
     * 下一等级。从 u_next 读取。
     */
    public int upgradeNextLevel;

    /**
     * 当前已送出数量。从 u_num 读取。
     */
    public int upgradeSendNum;

    /**
     * 从 u_conf_num 读取。
     */
    public int upgradeNextTotalNum;

    /**
     * 从 u_time 读取。
     */
    public long upgradeCountDownTime;

    /**
     * 从 u_conf_time 读取。
     */
    public long upgradeConfigCountDownTime;

    /**
     * 倒计时。
     */
    public long countDownTime;

    /**
     * fromJson never sets countDownTime, so it stays 0 unless assigned elsewhere.
     */
    @Override
    public String toString() {
        return "LMUpgradeGiftCurrentLevelInfo{" +
                "upGradeGiftlevel=" + upgradeLevel +
                ", upGradeGiftNextLevel=" + upgradeNextLevel +
                ", upGradeGiftCurrentSendNum=" + upgradeSendNum +
                ", upGradeGiftNextTotalNum=" + upgradeNextTotalNum +
                ", upGradeCountDownTime=" + upgradeCountDownTime +
                ", upGradeConfigCountDownTime=" + upgradeConfigCountDownTime +
                ", countDownTime=" + countDownTime +
                '}';
    }
}
